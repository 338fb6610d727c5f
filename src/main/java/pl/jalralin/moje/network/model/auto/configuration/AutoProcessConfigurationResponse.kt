/*
 * Carries an optional email, four optional feature switches and three optional URLs, and copies
 * them to and from an Android Parcel by hand. Parcel reads are positional, so writeToParcel and
 * CREATOR.createFromParcel must keep the same field order.
 */
package pl.jalralin.moje.network.model.auto.configuration

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AutoProcessConfigurationResponse(
    val email: String? = null,
    val saveOfferButtonEnabled: Boolean? = null,
    val promoCodeEnabled: Boolean? = null,
    val discountCardEnabled: Boolean? = null,
    val discountCardListEnabled: Boolean? = null,
    val owuUrl: String? = null,
    val productInfoUrl: String? = null,
    val actUrl: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so the string fields need no presence flag of their own.
        dest.writeString(email)
        // Nullable booleans are written as a presence flag followed by the value
        if (saveOfferButtonEnabled != null) {
            // For example, false writes 1 then 0, while null writes only 0, so a null takes one
            // int instead of two.
            dest.writeInt(1)
            dest.writeInt(if (saveOfferButtonEnabled) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (promoCodeEnabled != null) {
            dest.writeInt(1)
            dest.writeInt(if (promoCodeEnabled) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (discountCardEnabled != null) {
            dest.writeInt(1)
            dest.writeInt(if (discountCardEnabled) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (discountCardListEnabled != null) {
            dest.writeInt(1)
            dest.writeInt(if (discountCardListEnabled) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // The URLs come after the four boolean groups; moving any write here means moving the
        // matching read in createFromParcel.
        dest.writeString(owuUrl)
        dest.writeString(productInfoUrl)
        dest.writeString(actUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AutoProcessConfigurationResponse> {
        override fun createFromParcel(source: Parcel) = with(source) {
            // Kotlin evaluates arguments left to right, so each value int is read only after a
            // nonzero flag, and a zero flag yields null.
            AutoProcessConfigurationResponse(
                readString(),
                if (readInt() == 0) null else readInt() != 0,
                if (readInt() == 0) null else readInt() != 0,
                if (readInt() == 0) null else readInt() != 0,
                if (readInt() == 0) null else readInt() != 0,
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AutoProcessConfigurationResponse>(size)
    }
}
