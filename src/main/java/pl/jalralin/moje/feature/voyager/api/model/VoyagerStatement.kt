/*
 * Holds one statement record with all-nullable fields and converts it to and from an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in exactly that order, so the two must always be changed together. Each nullable
 * non-String value is preceded by an int presence flag, 0 for null and 1 for present, while
 * Strings rely on Parcel's own null handling.
 */
package pl.jalralin.moje.feature.voyager.api.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.process.statement.StatementSection

@Keep
data class VoyagerStatement(
    val contentId: String? = null,
    val contentVersionId: String? = null,
    val content: String? = null,
    val shortContent: String? = null,
    val obligatory: Boolean? = null,
    val downloadRequiredToAccept: Boolean? = null,
    val section: StatementSection? = null,
    val type: String? = null,
    val document: VoyagerDocument? = null
) : Parcelable {

    companion object {
        /**
         * getWithdrawalStatement in VoyagerStatementsResponse compares contentId against this
         * value to find the withdrawal clause.
         */
        const val CONTENT_ID_REGULATION_WITHDRAWAL = "KLAUZULA_ODWOLANIE_ZGODY"

        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerStatement> = object : Parcelable.Creator<VoyagerStatement> {
            override fun createFromParcel(parcel: Parcel): VoyagerStatement {
                return VoyagerStatement(
                    contentId = parcel.readString(),
                    contentVersionId = parcel.readString(),
                    content = parcel.readString(),
                    shortContent = parcel.readString(),
                    obligatory = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    downloadRequiredToAccept = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    section = if (parcel.readInt() == 0) null else StatementSection.valueOf(parcel.readString()!!),
                    type = parcel.readString(),
                    document = if (parcel.readInt() == 0) null else VoyagerDocument.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<VoyagerStatement?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here must match the read order in createFromParcel, or all later fields are read
     * from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentId)
        parcel.writeString(contentVersionId)
        parcel.writeString(content)
        parcel.writeString(shortContent)
        if (obligatory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (obligatory) 1 else 0)
        }
        if (downloadRequiredToAccept == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (downloadRequiredToAccept) 1 else 0)
        }
        if (section == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(section.name)
        }
        parcel.writeString(type)
        if (document == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The flags are passed unchanged to the nested document's writeToParcel.
            document.writeToParcel(parcel, flags)
        }
    }
}
