/*
 * Wraps a nullable list of user statements so it can be written to a Parcel and passed between
 * Android components. The list goes out as a presence int, then a count, then each UserStatement
 * in order, and createFromParcel reads them back in that same order.
 */
package pl.jalralin.moje.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StatementsResponse(val statements: List<UserStatement>?= emptyList()) : Parcelable {

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        if (statements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(statements.size)
            statements.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatementsResponse> {
        override fun createFromParcel(parcel: Parcel): StatementsResponse {
            return StatementsResponse(
                if (parcel.readInt() == 0) null else {
                    // List(size) runs the builder once per index, so each element is read from the
                    // parcel in sequence.
                    List(parcel.readInt()) { UserStatement.CREATOR.createFromParcel(parcel) }
                }
            )
        }

        override fun newArray(size: Int): Array<StatementsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
