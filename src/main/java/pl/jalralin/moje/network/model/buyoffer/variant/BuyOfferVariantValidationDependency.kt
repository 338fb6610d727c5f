/*
 * Holds one validation dependency of a buy-offer variant, pairing an enum validation type with a
 * coverage option code, and copies it into an Android Parcel and back. The type is written first
 * behind a 0/1 flag and stored by its constant name, then the code string; CREATOR reads them back
 * in the same order.
 */
package pl.jalralin.moje.network.model.buyoffer.variant

import dependency.ValidationDependenceType
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BuyOfferVariantValidationDependency(
    val validationDependenceType: ValidationDependenceType? = null,
    val coverageOptionCode: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (validationDependenceType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(validationDependenceType.name)
        }
        dest.writeString(coverageOptionCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyOfferVariantValidationDependency> =
            object : Parcelable.Creator<BuyOfferVariantValidationDependency> {

                override fun createFromParcel(source: Parcel): BuyOfferVariantValidationDependency =
                    BuyOfferVariantValidationDependency(
                        if (source.readInt() == 0) null else ValidationDependenceType.valueOf(source.readString()!!),
                        source.readString(),
                    )

                override fun newArray(size: Int): Array<BuyOfferVariantValidationDependency?> =
                    arrayOfNulls(size)
            }
    }
}
