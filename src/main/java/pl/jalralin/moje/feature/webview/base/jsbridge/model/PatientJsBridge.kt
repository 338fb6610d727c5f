package pl.jalralin.moje.feature.webview.base.jsbridge.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Data class representing patient JS bridge.
 *
 * This class is used to transfer patient data.
 *
 * @property cengurId The patient's Cengur id.
 * @property firstName The patient's first name.
 * @property lastName The patient's last name.
 */
@Keep
data class PatientJsBridge(
    val cengurId: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * All three fields are strings, so the reader cannot detect a changed order; it would silently
     * swap values, for example firstName and lastName. Null values round-trip unchanged.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(cengurId)
        writeString(firstName)
        writeString(lastName)
    }

    /**
     * Determines if the patient is valid.
     *
     * This method checks that the cengurId, firstName, and lastName are all present and not blank.
     *
     * @return True if the patient is valid, false otherwise.
     */
    fun isValid(): Boolean = cengurId != null && !cengurId.isBlank()
        && firstName != null && !firstName.isBlank()
        && lastName != null && !lastName.isBlank()

    /**
     * Creator for Parcelable.
     */
    class PatientJsBridgeCreator : Parcelable.Creator<PatientJsBridge> {
        // Reads positionally in the order cengurId, firstName, lastName to match writeToParcel.
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            PatientJsBridge(
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<PatientJsBridge?> = arrayOfNulls(size)
    }

    /**
     * Companion object for creating a Parcelable.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PatientJsBridge> = PatientJsBridgeCreator()
    }
}
