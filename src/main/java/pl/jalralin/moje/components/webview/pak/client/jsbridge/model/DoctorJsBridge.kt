/*
 * Holds a doctor's names and specialization as received from page scripts, and writes them to and
 * from a Parcel field by field.
 */
package pl.jalralin.moje.components.webview.pak.client.jsbridge.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DoctorJsBridge(
    val firstName: String? = null,
    val lastName: String? = null,
    val specialization: String? = null
) : Parcelable {

    /**
     * Only specialization is checked, and it must be non-null and not blank, so a doctor with no
     * names still passes.
     */
    fun isValid(): Boolean {
        return specialization?.let { it.isNotBlank() } ?: false
    }

    /**
     * Fields are written in the order createFromParcel reads them. Changing one order without the
     * other shifts every value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(firstName)
            writeString(lastName)
            writeString(specialization)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DoctorJsBridge> {

        override fun createFromParcel(parcel: Parcel): DoctorJsBridge {
            return DoctorJsBridge(
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                specialization = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DoctorJsBridge?> {
            return arrayOfNulls(size)
        }
    }
}
