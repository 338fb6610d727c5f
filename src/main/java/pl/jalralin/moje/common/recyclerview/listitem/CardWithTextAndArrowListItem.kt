/*
 * Models a card row with an id, its text and its margins. Row identity rests on id, and content
 * equality on id and text. The Parcel layout is id, then text, then the padding as written by
 * ItemPadding itself.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import android.os.Parcel
import android.os.Parcelable
import utils.ItemPadding
import app.ui.ext.dpToPx
import pl.jalralin.moje.common.recyclerview.ItemModel

class CardWithTextAndArrowListItem(
    val id: String,
    val text: String,
    val customMargins: ItemPadding = ItemPadding(dpToPx(16), dpToPx(6), dpToPx(16), dpToPx(6))
) : ItemModel, Parcelable {

    override fun areItemsTheSame(newItem: ItemModel): Boolean {
        return newItem is CardWithTextAndArrowListItem && id == newItem.id
    }

    override fun areContentsTheSame(newItem: ItemModel): Boolean {
        return newItem is CardWithTextAndArrowListItem &&
                id == newItem.id &&
                text == newItem.text
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        customMargins.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<CardWithTextAndArrowListItem> {
        override fun createFromParcel(parcel: Parcel): CardWithTextAndArrowListItem {
            return CardWithTextAndArrowListItem(
                id = parcel.readString()!!,
                text = parcel.readString()!!,
                ItemPadding.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CardWithTextAndArrowListItem?> {
            return arrayOfNulls(size)
        }
    }
}
