/*
 * Carries an email rule value and a list of payment rates for a payment plan across Android
 * Parcels. The email is written together with its class name, followed by a 0/1 flag for the list
 * and, when the list is present, its size and each rate. createFromParcel reads the values in
 * exactly that order, so any change to one side must be mirrored on the other.
 */
package pl.jalralin.moje.network.model.home.querydata.get.section.paymentplan

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.offer.paymentplan.BuyOfferPaymentRate
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue

@Keep
public data class HomePaymentPlanSection(
    val emailAddress: QueryDataStringRuleValue? = null,
    val paymentRates: List<BuyOfferPaymentRate>? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(emailAddress, flags)
        if (paymentRates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The stored count tells the reader how many readParcelable calls to make and sets the
            // initial capacity of the rebuilt list.
            dest.writeInt(paymentRates.size)
            paymentRates.forEach { dest.writeParcelable(it, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomePaymentPlanSection> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): HomePaymentPlanSection {
            val classLoader = HomePaymentPlanSection::class.java.classLoader
            return HomePaymentPlanSection(
                emailAddress = parcel.readParcelable(classLoader),
                paymentRates = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The count is read only after a flag of 1, because a flag of 0 is the last
                    // value this object wrote.
                    val arraySize = parcel.readInt()
                    // Elements are added as read, without rejecting nulls
                    ArrayList<BuyOfferPaymentRate?>(arraySize).apply {
                        repeat(arraySize) {
                            add(parcel.readParcelable(classLoader))
                        }
                    } as List<BuyOfferPaymentRate>
                }
            )
        }

        override fun newArray(size: Int): Array<HomePaymentPlanSection?> {
            return arrayOfNulls(size)
        }
    }
}
