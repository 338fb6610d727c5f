/*
 * Holds a medical facility's name and address parts, builds a one-line address from them, and
 * writes them to and from a Parcel in a fixed field order.
 */
package pl.jalralin.moje.components.webview.pak.client.jsbridge.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MedicalFacilityJsBridge(
    val name: String? = null,
    val city: String? = null,
    val street: String? = null,
    val houseNumber: String? = null,
    val flatNumber: String? = null
) : Parcelable {

    /**
     * Computed once, on first access. For example, street Main, house 5, flat 2 and city Town give
     * "Main 5/2, Town", and without a flat they give "Main 5, Town". A null part appears as the
     * text null.
     */
    val formattedAddress by lazy {
        "$street $houseNumber".let {
            if (flatNumber.isNullOrEmpty()) "$it, " else "$it/$flatNumber, "
        } + city
    }

    /**
     * Street and house number are not required here, so a valid facility can still show null parts
     * in formattedAddress.
     */
    fun isValid(): Boolean {
        return !name.isNullOrBlank() && !city.isNullOrBlank()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(name)
            writeString(city)
            writeString(street)
            writeString(houseNumber)
            writeString(flatNumber)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MedicalFacilityJsBridge> {

        override fun createFromParcel(parcel: Parcel): MedicalFacilityJsBridge {
            return MedicalFacilityJsBridge(
                name = parcel.readString(),
                city = parcel.readString(),
                street = parcel.readString(),
                houseNumber = parcel.readString(),
                flatNumber = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MedicalFacilityJsBridge?> {
            return arrayOfNulls(size)
        }
    }
}
