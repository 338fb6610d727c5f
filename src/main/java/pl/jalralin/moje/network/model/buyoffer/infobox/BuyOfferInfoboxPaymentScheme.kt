/*
 * Describes a payment scheme, made of a payment type and three amounts, for JSON mapping and for
 * parcel transport. The payment type is written as a presence marker plus its enum name. Each
 * amount goes through writeParcelable, which records the class name so it can be rebuilt on read.
 * createFromParcel reads the type first, then the first-payment, installment and total amounts,
 * and this order must match writeToParcel exactly.
 */
package pl.jalralin.moje.network.model.buyoffer.infobox

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import payment.PaymentType
import pl.jalralin.moje.core.model.paywall.PaymentAmount

@Keep
data class BuyOfferInfoboxPaymentScheme(
    val paymentType: PaymentType? = null,
    val firstPaymentAmount: PaymentAmount? = null,
    @field:SerializedName("installment") val installmentAmount: PaymentAmount? = null,
    val totalAmount: PaymentAmount? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A marker of 0 means no payment type, and in that case no name string follows.
        if (paymentType == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeString(paymentType.name)
        }
        // writeParcelable accepts null, so absent amounts need no separate marker.
        dest.writeParcelable(firstPaymentAmount, flags)
        dest.writeParcelable(installmentAmount, flags)
        dest.writeParcelable(totalAmount, flags)
    }

    companion object CREATOR : Parcelable.Creator<BuyOfferInfoboxPaymentScheme> {
        override fun createFromParcel(parcel: Parcel): BuyOfferInfoboxPaymentScheme {
            // Each amount is rebuilt with this class's class loader, which must be able to load
            // the PaymentAmount class named in the parcel.
            return BuyOfferInfoboxPaymentScheme(
                if (parcel.readInt() == 0) null else PaymentType.valueOf(parcel.readString()!!),
                parcel.readParcelable(BuyOfferInfoboxPaymentScheme::class.java.classLoader),
                parcel.readParcelable(BuyOfferInfoboxPaymentScheme::class.java.classLoader),
                parcel.readParcelable(BuyOfferInfoboxPaymentScheme::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<BuyOfferInfoboxPaymentScheme?> {
            return arrayOfNulls(size)
        }
    }
}
