/*
 * Carries one buy-offer variant, an id, a package name and a nullable list of payment schemes,
 * across Android parcels. writeToParcel and the CREATOR companion mirror each other, so they must
 * change together and keep the same order: the two strings, then a list presence flag, its size,
 * and a flag plus the scheme's data for each entry.
 */
package pl.jalralin.moje.network.model.buyoffer.infobox

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BuyOfferInfoboxVariant (
    val variantId: String? = null,
    val packageName: String? = null,
    val paymentSchemeData: List<BuyOfferInfoboxPaymentScheme?>? = null): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(variantId)
        dest.writeString(packageName)
        // A null list is written as a single 0, and a present list as 1 plus its size, so an empty
        // list (1, 0) is still read back as an empty list rather than null.
        paymentSchemeData.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { paymentScheme ->
                    if (paymentScheme == null)
                        dest.writeInt(0)
                    else {
                        dest.writeInt(1)
                        paymentScheme.writeToParcel(dest, flags)
                    }
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BuyOfferInfoboxVariant> {
        override fun createFromParcel(from: Parcel): BuyOfferInfoboxVariant {
            // Reads a count, then a flag for each slot, and a 0 flag yields a null element without
            // reading anything more; for example, the ints 2, 0, 1 followed by scheme data give
            // [null, scheme].
            fun <T> readArray(from: Parcel, createFromParcel: (Parcel) -> T): List<T?> {
                return (0 until from.readInt())
                    .map {
                        val objectExists = from.readInt() != 0
                        if (!objectExists) null else {
                            createFromParcel(from)
                        }
                    }
            }

            val variantId = from.readString()
            val packageName = from.readString()
            val hasData = from.readInt() != 0
            val paymentSchemeData = if (hasData) {
                readArray(from, BuyOfferInfoboxPaymentScheme.CREATOR::createFromParcel)
            } else null
            return BuyOfferInfoboxVariant(
                variantId,
                packageName,
                paymentSchemeData
            )
        }

        override fun newArray(size: Int): Array<BuyOfferInfoboxVariant?> {
            return arrayOfNulls(size)
        }
    }
}
