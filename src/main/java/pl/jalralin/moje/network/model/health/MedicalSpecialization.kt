/*
 * Holds a medical specialization's optional name and code and lets it pass between Android
 * components as a Parcelable. writeToParcel and CREATOR must stay in step, because fields are read
 * back in the order they were written.
 */
package pl.jalralin.moje.network.model.health

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MedicalSpecialization(
    val name: String? = null,
    val code: String? = null,
) : Parcelable {

    /**
     * Writes name, then code; a null is written as well, so it reads back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MedicalSpecialization> =
            object : Parcelable.Creator<MedicalSpecialization> {
                // Reads in the same order as writeToParcel; swapping the two calls would put the
                // code into name.
                override fun createFromParcel(parcel: Parcel): MedicalSpecialization {
                    return MedicalSpecialization(
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<MedicalSpecialization?> {
                    return arrayOfNulls(size)
                }

            }
    }
}
