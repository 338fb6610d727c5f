/*
 * Models one block of HTML-capable text for a list, with optional margins and a centering flag. It
 * supports list diffing and can be written to and rebuilt from a Parcel. writeToParcel and CREATOR
 * must keep the same field order.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import android.os.Parcel
import android.os.Parcelable
import utils.ItemPadding
import pl.jalralin.moje.common.recyclerview.ItemModel

class AdditionalInfoListItem(
    val text: String,
    val margins: ItemPadding? = null,
    val shouldCenter: Boolean = false
) : ItemModel, Parcelable {

    /**
     * Any two AdditionalInfoListItem instances count as the same item, so a text change is diffed
     * as a content update of that row rather than as a new row.
     */
    override fun areItemsTheSame(newItem: ItemModel): Boolean {
        return newItem is AdditionalInfoListItem
    }

    override fun areContentsTheSame(newItem: ItemModel): Boolean {
        return newItem is AdditionalInfoListItem &&
                text == newItem.text &&
                margins == newItem.margins &&
                shouldCenter == newItem.shouldCenter
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdditionalInfoListItem> {
            // Reads fields in the order writeToParcel writes them. A flag of 0 leaves margins null
            // and reads no padding, so the next int read is the centering flag.
            override fun createFromParcel(parcel: Parcel) = AdditionalInfoListItem(
                text = parcel.readString()!!,
                margins = if (parcel.readInt() == 0) null else ItemPadding.CREATOR.createFromParcel(parcel),
                shouldCenter = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<AdditionalInfoListItem>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // Presence flag for the optional margins
        if (margins == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            margins.writeToParcel(parcel, flags)
        }
        // For example, shouldCenter true with null margins writes the text, then 0, then 1.
        parcel.writeInt(if (shouldCenter) 1 else 0)
    }

    override fun describeContents(): Int = 0
}
