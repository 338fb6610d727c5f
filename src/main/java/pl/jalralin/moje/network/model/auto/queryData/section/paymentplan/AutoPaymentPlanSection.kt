/*
 * Parcels an auto payment plan section made of an optional email value and an optional list of
 * payment rates. The email is written first and read first, so the list data always follows it in
 * the Parcel.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.paymentplan

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.core.model.offer.paymentplan.BuyOfferPaymentRate
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue

@Keep
data class AutoPaymentPlanSection(val emailAddress: QueryDataStringRuleValue? = null, val paymentRates: List<BuyOfferPaymentRate>? = null) : Parcelable {
    // The list is preceded by a presence flag and its size
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable(AutoPaymentPlanSection::class.java.classLoader),
        (if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // List(n) runs this block n times in order, matching the writer's loop. readParcelable
            // returns a nullable type, so the result is cast to the declared list type.
            parcel.readParcelable<BuyOfferPaymentRate>(AutoPaymentPlanSection::class.java.classLoader)
        }) as List<BuyOfferPaymentRate>?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(emailAddress, flags)
        if (paymentRates == null) {
            parcel.writeInt(0)
        } else {
            // An empty list writes 1 then 0 and reads back as an empty list, not as null.
            parcel.writeInt(1)
            parcel.writeInt(paymentRates.size)
            for (paymentRate in paymentRates) {
                parcel.writeParcelable(paymentRate, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoPaymentPlanSection> {
        override fun createFromParcel(parcel: Parcel) = AutoPaymentPlanSection(parcel)
        override fun newArray(size: Int) = arrayOfNulls<AutoPaymentPlanSection>(size)
    }
}
