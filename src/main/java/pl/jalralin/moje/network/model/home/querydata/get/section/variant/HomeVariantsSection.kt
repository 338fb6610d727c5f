/*
 * Carries an optional payment type and an optional list of variants across Android Parcels. Each
 * field is preceded by a 0/1 presence flag. The enum is written as its constant name, and the
 * variants as a count followed by their raw contents. createFromParcel reads the flags, name,
 * count and elements in the same order that writeToParcel writes them.
 */
package pl.jalralin.moje.network.model.home.querydata.get.section.variant

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import payment.PaymentType

import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi

@Keep
public data class HomeVariantsSection(
    val paymentType: PaymentType? = null,
    val variants: List<BuyOfferVariantApi>? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (paymentType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The constant is stored by name, not by ordinal, so the reading side resolves it with
            // valueOf; a name that PaymentType does not define makes valueOf throw.
            dest.writeString(paymentType.name)
        }

        if (variants == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(variants.size)
            // Elements are written without a class name, so they must be read back through
            // parcelableCreator<BuyOfferVariantApi>(), not readParcelable.
            variants.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeVariantsSection> {
        override fun createFromParcel(parcel: Parcel): HomeVariantsSection {
            return HomeVariantsSection(
                paymentType = if (parcel.readInt() == 0) null else {
                    PaymentType.valueOf(parcel.readString()!!)
                },
                variants = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<BuyOfferVariantApi>(size).apply {
                        repeat(size) {
                            // Each element is rebuilt directly by the creator for
                            // BuyOfferVariantApi, which matches the writes above that store no
                            // class name.
                            add(parcelableCreator<BuyOfferVariantApi>().createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<HomeVariantsSection?> {
            return arrayOfNulls(size)
        }
    }

}
