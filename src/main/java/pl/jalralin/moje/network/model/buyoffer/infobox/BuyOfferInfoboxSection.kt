/*
 * Groups optional quotation attributes with a required list of variants, and parcels both inline.
 * Nested objects are written directly through their own writeToParcel, without class names.
 * Reading therefore calls each type's CREATOR in the same order. A marker int comes before the
 * attributes, and a count comes before the variants.
 */
package pl.jalralin.moje.network.model.buyoffer.infobox

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BuyOfferInfoboxSection(
    val quotationAttributes: BuyOfferQuotationAttributes? = null,
    val variantData: List<BuyOfferInfoboxVariant>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (quotationAttributes == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            quotationAttributes.writeToParcel(dest, flags)
        }
        // With two variants, the parcel holds 2 followed by both variants' fields, one after the
        // other; an empty list writes just 0.
        dest.writeInt(variantData.size)
        variantData.forEach { item -> item.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<BuyOfferInfoboxSection> {
        override fun createFromParcel(parcel: Parcel): BuyOfferInfoboxSection {

            val quotationAttributes = if (parcel.readInt() == 0) null else BuyOfferQuotationAttributes.CREATOR.createFromParcel(parcel)

            val variantsSize = parcel.readInt()
            val variants = ArrayList<BuyOfferInfoboxVariant>(variantsSize)
            for (i in 0 until variantsSize) {
                // Each variant consumes exactly its own fields, so the loop must run exactly
                // variantsSize times to leave the parcel positioned correctly.
                variants.add(BuyOfferInfoboxVariant.CREATOR.createFromParcel(parcel))
            }

            return BuyOfferInfoboxSection(
                quotationAttributes,
                variants
            )
        }

        override fun newArray(size: Int): Array<BuyOfferInfoboxSection?> {
            return arrayOfNulls(size)
        }
    }
}
