/*
 * Holds a doctor's names and specialization as nullable strings. It passes them through an Android
 * Parcel, writing and reading all three in the same fixed order so each value returns to its own
 * property.
 */
package pl.jalralin.moje.feature.webview.pak.client.jsbridge.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DoctorJsBridge(
    val firstName: String? = null,
    val lastName: String? = null,
    val specialization: String? = null,
) : Parcelable {
    /**
     * Only specialization decides validity, and null, empty or whitespace-only text fails. Both
     * names may be missing.
     */
    fun isValid(): Boolean = specialization.isNullOrBlank().not()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(specialization)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoctorJsBridge> = DoctorJsBridgeCreator()
    }

    class DoctorJsBridgeCreator : Parcelable.Creator<DoctorJsBridge> {
        override fun createFromParcel(parcel: Parcel) = DoctorJsBridge(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<DoctorJsBridge?> = arrayOfNulls(size)
    }
}
