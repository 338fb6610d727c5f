/*
 * Records which kinds of change affected a buy offer's price. It derives one summary case from the
 * reasons, checks for an insurance scope change, and flattens both lists to an Android parcel.
 * Each list is written as a presence flag, a size, and then a flag plus the enum constant's name
 * for each entry. The CREATOR reads them back in the same order with valueOf, which throws for a
 * name that matches no constant.
 */
package pl.jalralin.moje.network.model.buyoffer.pricechanged

import pricechange.ChangeType
import pricechange.PriceChangeType
import pricechange.PriceChangedReason

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BuyOfferPriceChangedInfoSection(
    val changeTypes: List<ChangeType?>? = null,
    val priceChangedReasons: List<PriceChangedReason?>? = null): Parcelable {

    /**
     * The checks run from most to least specific: [CO_OWNER_DATA, DISCOUNT_CARD] gives
     * DISCOUNT_AND_CO_OWNER, [DISCOUNT_CARD] gives DISCOUNT, and [CO_OWNER_DATA] gives CO_OWNER. A
     * null or empty list, or one that holds only other reasons, gives NONE.
     */
    val priceChangeInfo: PriceChangeType
        get() {
            priceChangedReasons?.let {
                if (it.containsAll(listOf(PriceChangedReason.DISCOUNT_CARD, PriceChangedReason.CO_OWNER_DATA))) {
                    return PriceChangeType.DISCOUNT_AND_CO_OWNER
                }
            }
            priceChangedReasons?.let {
                if (it.contains(PriceChangedReason.DISCOUNT_CARD)) {
                    return PriceChangeType.DISCOUNT
                }
            }
            priceChangedReasons?.let {
                if (it.contains(PriceChangedReason.CO_OWNER_DATA)) {
                    return PriceChangeType.CO_OWNER
                }
            }
            return PriceChangeType.NONE
        }

    override fun describeContents(): Int {
        return 0
    }

    fun hasInsuranceScopeChanged(): Boolean {
        // A null list counts as no change.
        return changeTypes?.contains(ChangeType.INSURANCE_SCOPE)?:false
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        changeTypes.also {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { changeType ->
                    if (changeType == null)
                        dest.writeInt(0)
                    else {
                        dest.writeInt(1)
                        // Constants are stored by name rather than by ordinal, so reordering the
                        // enum entries does not change what is read back.
                        dest.writeString(changeType.name)
                    }
                }
            }
        }
        // This list is written directly after the change types, using the same layout, and the
        // reader depends on that fixed order.
        priceChangedReasons.also {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { changeReason ->
                    if (changeReason == null)
                        dest.writeInt(0)
                    else {
                        dest.writeInt(1)
                        dest.writeString(changeReason.name)
                    }
                }
            }

        }
    }

    companion object CREATOR : Parcelable.Creator<BuyOfferPriceChangedInfoSection> {
        override fun createFromParcel(from: Parcel): BuyOfferPriceChangedInfoSection {
            fun <T> readArray(from: Parcel, valueOf: (String) -> T): List<T?> {
                return (0 until from.readInt())
                    .map {
                        val objectExists = from.readInt() != 0
                        if (!objectExists) null else {
                            // The non-null assertion holds because a present flag is always
                            // followed by a name, since writeToParcel writes a constant's non-null
                            // name right after it.
                            valueOf(from.readString()!!)
                        }
                    }
            }

            val hasChangeTypes = from.readInt() != 0
            val changeTypes = if (hasChangeTypes) {
                readArray(from, ChangeType::valueOf)
            } else null
            val hasChangeReasons = from.readInt() != 0
            val changeReasons = if (hasChangeReasons) {
                readArray(from, PriceChangedReason::valueOf)
            } else null
            return BuyOfferPriceChangedInfoSection(
                changeTypes,
                changeReasons)
        }

        override fun newArray(size: Int): Array<BuyOfferPriceChangedInfoSection?> {
            return arrayOfNulls(size)
        }
    }
}
