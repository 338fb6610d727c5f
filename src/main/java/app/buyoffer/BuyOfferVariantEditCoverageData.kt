/*
 * Carries the edit state of one coverage (id, checked flag, options and optional price sum) as a
 * Parcelable, so it can be stored or passed between Android components. fromCoverageViewItem
 * builds it from a screen item and keeps only those four fields. writeToParcel and ParcelCreator
 * write and read the fields in one fixed order. equals and hashCode compare all four fields.
 */
package app.buyoffer

import android.os.Parcel
import android.os.Parcelable

class BuyOfferVariantEditCoverageData(
    val id: String,
    val isChecked: Boolean,
    val options: List<VariantEditCoverageOptionData>,
    val priceSum: VariantEditCoverageDataPriceSum?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(if (isChecked) 1 else 0)
        // The size goes first so the creator knows how many option records to read back; e.g. two
        // options and no price sum give id, 1, 2, option, option, 0.
        dest.writeInt(options.size)
        options.forEach { it.writeToParcel(dest, flags) }
        // also returns priceSum itself, so the elvis branch writes the 0 flag only when priceSum
        // is null; otherwise flag 1 comes before the price sum's own fields.
        priceSum?.also {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyOfferVariantEditCoverageData> = ParcelCreator()

        fun fromCoverageViewItem(coverageViewItem: BuyOfferCustomizeCoverageItem): BuyOfferVariantEditCoverageData {
            return with(coverageViewItem) {
                BuyOfferVariantEditCoverageData(
                    id,
                    isChecked,
                    options.map { VariantEditCoverageOptionData.fromOptionViewItem(it) },
                    priceSum?.run {
                        VariantEditCoverageDataPriceSum(
                            optionCode,
                            code,
                            name
                        )
                    }
                )
            }
        }

        class ParcelCreator : Parcelable.Creator<BuyOfferVariantEditCoverageData> {
            override fun createFromParcel(source: Parcel): BuyOfferVariantEditCoverageData {
                // Reads in exactly the write order; a change to one side must be mirrored on the
                // other, or every later field is misread.
                return BuyOfferVariantEditCoverageData(
                    source.readString()!!,
                    source.readInt() != 0,
                    List(source.readInt()) { VariantEditCoverageOptionData.CREATOR.createFromParcel(source) },
                    if (source.readInt() == 0) null else VariantEditCoverageDataPriceSum.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<BuyOfferVariantEditCoverageData>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuyOfferVariantEditCoverageData) return false
        if (id != other.id) return false
        if (isChecked != other.isChecked) return false
        if (options != other.options) return false
        if (priceSum != other.priceSum) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + isChecked.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + (priceSum?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BuyOfferVariantEditCoverageData(id=$id, isChecked=$isChecked, options=$options, priceSum=$priceSum)"
    }
}
