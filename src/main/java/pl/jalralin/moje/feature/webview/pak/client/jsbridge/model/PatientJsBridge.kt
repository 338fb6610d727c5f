/*
 * Holds a patient's cengurId, first name and last name as a Parcelable value, with each field
 * nullable and defaulting to null. isValid checks that all three are filled in, and the
 * hand-written Parcel code writes and reads the fields in one fixed order.
 */
package pl.jalralin.moje.feature.webview.pak.client.jsbridge.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PatientJsBridge(
    val cengurId: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
) : Parcelable {

    /**
     * True only when all three fields are non-null and contain at least one non-whitespace
     * character.
     */
    fun isValid(): Boolean {
        return !cengurId.isNullOrBlank() && !firstName.isNullOrBlank() && !lastName.isNullOrBlank()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(cengurId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PatientJsBridge> {
            // Reads the strings back in the order writeToParcel wrote them, so a null field comes
            // back as null.
            override fun createFromParcel(parcel: Parcel): PatientJsBridge {
                return PatientJsBridge(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PatientJsBridge?> {
                return arrayOfNulls(size)
            }
        }
    }
}
