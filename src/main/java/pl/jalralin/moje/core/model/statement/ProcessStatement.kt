/*
 * Holds one process statement (its ids, full and short text, two optional flags, section, type and
 * attached document) and lets Android pass it between components through a Parcel. writeToParcel
 * writes the fields in a fixed order and CREATOR.createFromParcel reads them back positionally in
 * that same order, so the two must always change together. Nullable Booleans, the enum and the
 * nested document are framed by an int presence flag, while Strings rely on Parcel's own null
 * handling. The document is written and read through ProcessStatementDocument's own parcel
 * methods.
 */
package pl.jalralin.moje.core.model.statement

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.process.statement.StatementSection

@Keep
data class ProcessStatement(
        val contentId: String? = null,
        val contentVersionId: String? = null,
        val content: String? = null,
        val shortContent: String? = null,
        val obligatory: Boolean? = null,
        val downloadRequiredToAccept: Boolean? = null,
        val section: StatementSection? = null,
        val type: String? = null,
        val document: ProcessStatementDocument? = null
) : Parcelable {

    /**
     * True only when content has non-whitespace text that differs from shortContent: content "Full
     * text" with shortContent "Full" gives true, equal texts give false, and content "  " gives
     * false.
     */
    val isExpandable: Boolean
        get() = !content.isNullOrEmpty() && !content.isBlank() && content != shortContent

    companion object CREATOR : Parcelable.Creator<ProcessStatement> {
        const val CONTENT_ID_REGULATION_WITHDRAWAL = "KLAUZULA_ODWOLANIE_ZGODY"

        override fun createFromParcel(parcel: Parcel): ProcessStatement {
            // Arguments are read in the exact order writeToParcel writes them; for a Boolean, ints
            // 1,0 give false and a lone 0 gives null, and the section is rebuilt with valueOf,
            // which throws if the stored name is not a StatementSection constant.
            return ProcessStatement(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else StatementSection.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    if (parcel.readInt() != 0) ProcessStatementDocument.CREATOR.createFromParcel(parcel) else null
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator requires
         * for typed arrays.
         */
        override fun newArray(size: Int): Array<ProcessStatement?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    // Nullable values are written as a presence flag followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contentId)
        dest.writeString(contentVersionId)
        dest.writeString(content)
        dest.writeString(shortContent)
        // For example, true is written as 1,1, false as 1,0 and null as a single 0.
        obligatory.let {
            if (it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        downloadRequiredToAccept.let {
            if (it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        // The section is stored by enum name rather than ordinal, so renaming a StatementSection
        // constant breaks reading parcels written before the rename.
        section.let {
            if (it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeString(it.name)
            }
        }
        dest.writeString(type)
        // The document's own fields follow its flag inline, and the reader hands the same parcel
        // to ProcessStatementDocument.CREATOR.
        document.let {
            if (it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }
}
