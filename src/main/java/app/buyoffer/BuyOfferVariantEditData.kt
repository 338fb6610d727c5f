/*
 * Wraps an item id and the list of its coverage edit states as a Parcelable. The id is fixed after
 * construction. coverages can be replaced from screen items through setCoverageViewItems, which
 * converts each item with BuyOfferVariantEditCoverageData.fromCoverageViewItem.
 */
package app.buyoffer

import android.os.Parcel
import android.os.Parcelable

class BuyOfferVariantEditData(
    _id: String,
    _coverages: List<BuyOfferVariantEditCoverageData>
) : Parcelable {
    var itemId = _id
        private set
    var coverages = _coverages
        private set

    /**
     * Replaces the whole list rather than merging, so coverages missing from viewItems are
     * dropped; an empty list leaves no coverages.
     */
    fun setCoverageViewItems(viewItems: List<BuyOfferCustomizeCoverageItem>) {
        coverages = viewItems.map {
            BuyOfferVariantEditCoverageData.fromCoverageViewItem(it)
        }
    }

    override fun describeContents() = 0

    /**
     * Writes the id, then the count, then each coverage; ParcelCreator reads them back in this
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemId)
        dest.writeInt(coverages.size)
        coverages.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyOfferVariantEditData> = ParcelCreator()

        class ParcelCreator : Parcelable.Creator<BuyOfferVariantEditData> {
            override fun createFromParcel(source: Parcel): BuyOfferVariantEditData {
                return BuyOfferVariantEditData(
                    source.readString()!!,
                    List(source.readInt()) { BuyOfferVariantEditCoverageData.CREATOR.createFromParcel(source) }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<BuyOfferVariantEditData>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuyOfferVariantEditData) return false
        if (itemId != other.itemId) return false
        if (coverages != other.coverages) return false

        return true
    }

    /**
     * Depends on coverages, so the hash changes after setCoverageViewItems replaces them.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + coverages.hashCode()
        return result
    }

    override fun toString(): String {
        return "BuyOfferVariantEditData(_id=$itemId, _coverages=$coverages)"
    }
}
