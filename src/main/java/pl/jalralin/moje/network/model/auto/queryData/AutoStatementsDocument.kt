/*
 * Holds a nullable document code and name and parcels them as two strings in that order.
 * writeString and readString carry null themselves, so no presence marker is needed.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoStatementsDocument(val code : String? = null, val name : String? = null): Parcelable {
    override fun describeContents(): Int =  0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
    }

    class StatementsDocumentCreator: Parcelable.Creator<AutoStatementsDocument> {
        override fun createFromParcel(parcel: android.os.Parcel): AutoStatementsDocument {
            // The arguments are positional: the first string read becomes code and the second
            // becomes name, matching the write order.
            return AutoStatementsDocument(
                parcel.readString(),
                parcel.readString()
            )
        }


        override fun newArray(size: Int): Array<AutoStatementsDocument?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = StatementsDocumentCreator()

    }
}
