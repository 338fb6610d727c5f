/*
 * Holds three optional patient strings, carried between components as a Parcelable and checked for
 * completeness before use.
 */
package pl.jalralin.moje.components.webview.pak.client.jsbridge.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PatientJsBridge(
	val cengurId: String? = null,
	val firstName: String? = null,
	val lastName: String? = null,
) : Parcelable {

	/**
	 * True only when all three fields are non-null and hold non-whitespace text; for example,
	 * firstName = "  " makes it false.
	 */
	fun isValid(): Boolean = !cengurId.isNullOrBlank() &&
											!firstName.isNullOrBlank() &&
											!lastName.isNullOrBlank()

	class ParcelCreator : Parcelable.Creator<PatientJsBridge> {
		// Reads the strings in the order writeToParcel writes them (cengurId, firstName,
		// lastName); reordering either side would silently swap fields.
		override fun createFromParcel(parcel: Parcel) = PatientJsBridge(
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
		)

		override fun newArray(size: Int): Array<PatientJsBridge?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PatientJsBridge> = ParcelCreator()
	}

	override fun describeContents(): Int = 0
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(cengurId)
		out.writeString(firstName)
		out.writeString(lastName)
	}
}
