/*
 * Identifies a document attached to a statement by id and name, parcelled as two strings written
 * and read in the order id, then name.
 */
package pl.jalralin.moje.core.model.statement

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProcessStatementDocument(
        @field:SerializedName(alternate = ["code"], value = "ecmId")
        val id: String? = null,
        val name: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ProcessStatementDocument> {
        /**
         * Reads positionally, so swapping lines here or in writeToParcel silently swaps id and
         * name.
         */
        override fun createFromParcel(parcel: Parcel): ProcessStatementDocument {
            return ProcessStatementDocument(
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProcessStatementDocument?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }
}
