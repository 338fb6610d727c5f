/*
 * Carries four optional text fields across Android Parcels. writeToParcel writes them as strings
 * in declaration order, and createFromParcel reads them back in that same order so each value
 * returns to its own field.
 */
package pl.jalralin.moje.core.model.quotation

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AttendantData(
    val personName: String? = null,
    val organizationLegalAddress: String? = null,
    val organizationLegalNumber: String? = null,
    val organizationLegalName: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(personName)
        dest.writeString(organizationLegalAddress)
        dest.writeString(organizationLegalNumber)
        dest.writeString(organizationLegalName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AttendantData> {
        /**
         * The reads must keep the write order, because all four values are strings and swapping
         * two would silently put values in the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): AttendantData = AttendantData(
            personName = parcel.readString(),
            organizationLegalAddress = parcel.readString(),
            organizationLegalNumber = parcel.readString(),
            organizationLegalName = parcel.readString(),
        )

        override fun newArray(size: Int): Array<AttendantData?> = arrayOfNulls(size)
    }
}
