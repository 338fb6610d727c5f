/*
 * Holds four optional text fields about a person and an organization and flattens them into an
 * Android Parcel so the object can travel between components, with CREATOR rebuilding it from the
 * same stream.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AttendantData(
    val personName: String? = null,
    val organizationLegalAddress: String? = null,
    val organizationLegalNumber: String? = null,
    val organizationLegalName: String? = null
) : Parcelable {

    /**
     * Writes the four strings in constructor order. A null property is written as null, and
     * readString returns null for it on the other side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(personName)
        parcel.writeString(organizationLegalAddress)
        parcel.writeString(organizationLegalNumber)
        parcel.writeString(organizationLegalName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<AttendantData> {
            override fun createFromParcel(parcel: Parcel): AttendantData {
                // Reads strictly by position, so this order must match writeToParcel exactly. A
                // new field has to be added at the same place in both.
                return AttendantData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AttendantData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
