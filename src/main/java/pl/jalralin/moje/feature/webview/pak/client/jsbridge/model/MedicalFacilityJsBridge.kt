/*
 * Holds a facility's name and address parts, reports whether name and city are present, and builds
 * a one-line address. Its Parcel code writes and reads the five strings in one matching order, so
 * reordering either side shifts every later field.
 */
package pl.jalralin.moje.feature.webview.pak.client.jsbridge.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MedicalFacilityJsBridge(
    val name: String? = null,
    val city: String? = null,
    val street: String? = null,
    val houseNumber: String? = null,
    val flatNumber: String? = null,
) : Parcelable {
    /**
     * Joins street and house number with a space, skipping nulls, then appends "/flat, " or just
     * ", " and then the city. For example, "Long", "12", flat "3" and city "Gdansk" give "Long
     * 12/3, Gdansk", and with no flat they give "Long 12, Gdansk". The string is built once, on
     * first read.
     */
    val formattedAddress by lazy { "${listOfNotNull(street, houseNumber).joinToString(" ")}${if (flatNumber.isNullOrEmpty()) ", " else "/${flatNumber}, "}$city" }

    fun isValid(): Boolean = name.isNullOrBlank().not() && city.isNullOrBlank().not()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(city)
        parcel.writeString(street)
        parcel.writeString(houseNumber)
        parcel.writeString(flatNumber)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MedicalFacilityJsBridge> = MedicalFacilityJsBridgeCreator()
    }

    class MedicalFacilityJsBridgeCreator : Parcelable.Creator<MedicalFacilityJsBridge> {
        override fun createFromParcel(parcel: Parcel) = MedicalFacilityJsBridge(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<MedicalFacilityJsBridge?> = arrayOfNulls(size)
    }
}
