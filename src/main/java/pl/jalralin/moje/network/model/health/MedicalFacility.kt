/*
 * Describes a medical facility by optional code, teryt, name and address, and makes it Parcelable
 * by writing and reading the four strings in one fixed order.
 */
package pl.jalralin.moje.network.model.health

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MedicalFacility(
    val code: String? = null,
    val teryt: String? = null,
    val name: String? = null,
    val address: String? = null
) : Parcelable {
    /**
     * Treats a null part as empty and trims the joined text, so name "A" with a null address gives
     * "A".
     */
    val fullName: String get() = "${name ?: ""} ${address ?: ""}".trim()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(teryt)
        dest.writeString(name)
        dest.writeString(address)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MedicalFacility> {
        /**
         * The strings are read in the order writeToParcel wrote them, so reordering either side
         * swaps fields.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            MedicalFacility(
                readString(),
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<MedicalFacility?> = arrayOfNulls(size)
    }
}
