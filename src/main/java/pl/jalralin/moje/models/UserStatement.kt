/*
 * Describes one user statement with its text, content id, type, flags and decision, and writes it
 * to a Parcel for StatementsResponse. Strings go in directly; every other field is a presence int
 * (0 for null, 1 for present) followed by its value, enums by name and booleans as 0 or 1.
 * createFromParcel must read the fields in exactly this order, or later fields are read from the
 * wrong position.
 */
package pl.jalralin.moje.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class UserStatement(
    val shortContent: String? = "",
    val content: String? = "",
    val pakContentId: String? = "",
    val type: StatementResponseType? = StatementResponseType.INFO,
    val statementRequired: Boolean? = false,
    val statementEditable: Boolean? = true,
    val decision: StatementDecisionType? = StatementDecisionType.NO_DECISION
) : Parcelable {

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(shortContent)
        parcel.writeString(content)
        parcel.writeString(pakContentId)
        // Enums are written by name, so renaming a constant makes valueOf fail on parcels written
        // with the old name.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }

        if (statementRequired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // After the presence flag, true is written as 1 and false as 0; for example false
            // writes 1 then 0.
            parcel.writeInt(if(statementRequired == false) 0 else 1)
        }

        if (statementEditable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(statementEditable == false) 0 else 1)
        }

        if (decision == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(decision.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserStatement> {
        override fun createFromParcel(parcel: Parcel): UserStatement {
            return UserStatement(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        StatementResponseType.valueOf(parcel.readString()!!)
                },
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        parcel.readInt() != 0
                },
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        parcel.readInt() != 0
                },
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        StatementDecisionType.valueOf(parcel.readString()!!)
                }
            )
        }

        override fun newArray(size: Int): Array<UserStatement?> {
            return arrayOfNulls(size)
        }
    }
}
