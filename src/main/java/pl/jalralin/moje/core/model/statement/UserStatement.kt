/*
 * Holds a user's statement: its text, content id, type, required and editable flags, and decision.
 * When built in code without arguments, these default to empty strings, INFO, not required,
 * editable and NO_DECISION. It is parcelled as three strings followed by two enums stored by name
 * and two Booleans, each framed by an int presence flag. createFromParcel passes every argument
 * explicitly, so a null written out comes back as null rather than reverting to the default.
 */
package pl.jalralin.moje.core.model.statement

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.process.statement.StatementDecision
import app.process.statement.StatementType

@Keep
class UserStatement(
        val shortContent: String? = "",
        val content: String? = "",
        val pakContentId: String? = "",
        val type: StatementType? = StatementType.INFO,
        val statementRequired: Boolean? = false,
        val statementEditable: Boolean? = true,
        val decision: StatementDecision? = StatementDecision.NO_DECISION
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UserStatement> {
        override fun createFromParcel(parcel: Parcel): UserStatement {
            // Reads in write order; the decision check is written as != 0 but, like the other
            // flags, treats 0 as null and any other value as present.
            return UserStatement(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else StatementType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() != 0) StatementDecision.valueOf(parcel.readString()!!) else null
            )
        }

        override fun newArray(size: Int): Array<UserStatement?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    // Nullable values are written as a presence flag followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shortContent)
        dest.writeString(content)
        dest.writeString(pakContentId)
        // The type is stored by name, so StatementType.valueOf on read throws if that constant has
        // since been renamed or removed.
        type.let {
            if (it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeString(it.name)
            }
        }
        // For example, a statementRequired of false is written as 1,0, and null as a single 0.
        statementRequired.let {
            if (it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        statementEditable.let {
            if (it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        // A null decision writes only the 0 flag, so the reader must not try to read a name after
        // it.
        decision.let {
            if (it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeString(it.name)
            }
        }
    }
}
