/*
 * Holds an optional list of buy-offer variants and flattens it into an Android Parcel by hand. The
 * nested creator rebuilds it by reading the same values back in the same order: a presence flag, a
 * count, then each variant.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.variant

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi

@Keep
data class AutoVariantsSection(
    val variants: List<BuyOfferVariantApi>? = null,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag marks a null list and a 1 a present one, so an empty list (written as 1 then 0)
        // stays distinct from null.
        if (variants == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(variants.size)
            variants.forEach { it.writeToParcel(dest, flags) }
        }
    }

    class AutoVariantsSectionCreator: Parcelable.Creator<AutoVariantsSection> {
        override fun createFromParcel(source: Parcel): AutoVariantsSection {
            return AutoVariantsSection(if (source.readInt() == 0) null
                else {
                    val size = source.readInt()
                    ArrayList<BuyOfferVariantApi>(size).apply {
                        for (i in 0 until size) {
                            // Each variant reads its own fields in sequence, so the loop count
                            // must match what was written.
                            add(parcelableCreator<BuyOfferVariantApi>().createFromParcel(source))
                        }
                    }
                })
        }

        override fun newArray(size: Int): Array<AutoVariantsSection?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AutoVariantsSection> = AutoVariantsSectionCreator()
    }
}
