/*
 * Holds the parts of a postal address, all nullable, and offers a formatted form built by
 * AddressFormatter. Parcelling writes seven strings in declaration order, and createFromParcel
 * reads them back by position, so both sides must list the fields identically.
 */
package pl.jalralin.moje.core.model.paywall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import result.FormattedAddress
import app.util5.AddressFormatter

@Keep
data class SubjectAddress(
        val street: String?,
        val buildingNumber: String? = null,
        val apartmentNumber: String? = null,
        val postalCode: String? = null,
        val postOffice: String? = null,
        val city: String? = null,
        val country: String? = null
): Parcelable {
    /**
     * Recomputed on each access; country is not passed to the formatter, so it never affects the
     * formatted result.
     */
    val address: FormattedAddress get() =
        AddressFormatter.formatAddress(
            street,
            buildingNumber,
            apartmentNumber,
            postalCode,
            postOffice,
            city
        )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(street)
        parcel.writeString(buildingNumber)
        parcel.writeString(apartmentNumber)
        parcel.writeString(postalCode)
        parcel.writeString(postOffice)
        parcel.writeString(city)
        parcel.writeString(country)
    }

    companion object CREATOR : Parcelable.Creator<SubjectAddress> {
        /**
         * Arguments are positional and must match the write order in writeToParcel; street has no
         * default, so it is always passed, even when the parcel held null.
         */
        override fun createFromParcel(parcel: Parcel): SubjectAddress =
                SubjectAddress(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )

        override fun newArray(size: Int): Array<SubjectAddress?> =
                arrayOfNulls(size)
    }
}
