/*
 * Wraps one nullable UserStatement list and moves it through an Android Parcel with the same
 * layout as ProcessStatementsResponse: a flag, then the size, then the items. createFromParcel
 * must read the ints in the order writeToParcel wrote them.
 */
package pl.jalralin.moje.network.model.statement

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.statement.UserStatement

/**
 * The default is an empty list, but null is allowed and stays null after parceling. A 0 flag is
 * read back as null, while an empty list writes 1, then 0, and comes back as an empty ArrayList.
 */
@Keep
data class UserStatementsResponse(val statements: List<UserStatement>? = emptyList()) :
        Parcelable {

    // The list is written as a presence flag, then its size and its items
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val statements = this.statements
        if (statements == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(statements.size)
        for (statement in statements) {
            dest.writeParcelable(statement, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserStatementsResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): UserStatementsResponse {
            val statements = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<UserStatement?>(size)
                var index = 0
                while (index != size) {
                    // Items can come back null, which is why the element type is nullable and the
                    // list needs the unchecked cast below.
                    list.add(parcel.readParcelable(UserStatementsResponse::class.java.classLoader))
                    index++
                }
                list
            }
            return UserStatementsResponse(statements as List<UserStatement>?)
        }

        override fun newArray(size: Int): Array<UserStatementsResponse?> =
                Array(size) { null }
    }
}
