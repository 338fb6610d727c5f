/*
 * Holds one dependency condition of a buy-offer variant (an enum type, an option code and a
 * comparison value) and copies it into an Android Parcel and back. The enum goes first behind a
 * 0/1 presence flag and is stored by its constant name, then the two strings in field order; the
 * creator reads them back in that same order.
 */
package pl.jalralin.moje.network.model.buyoffer.variant

import dependency.DependenceType
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BuyOfferVariantDependency(
    val dependenceType: DependenceType? = null,
    val coverageOptionCode: String? = null,
    val valueToCompare: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (dependenceType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(dependenceType.name)
        }
        dest.writeString(coverageOptionCode)
        dest.writeString(valueToCompare)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyOfferVariantDependency> =
            object : Parcelable.Creator<BuyOfferVariantDependency> {

                override fun createFromParcel(source: Parcel): BuyOfferVariantDependency =
                    BuyOfferVariantDependency(
                        if (source.readInt() == 0) null else DependenceType.valueOf(source.readString()!!),
                        source.readString(),
                        source.readString(),
                    )

                override fun newArray(size: Int): Array<BuyOfferVariantDependency?> =
                    arrayOfNulls(size)
            }
    }
}
