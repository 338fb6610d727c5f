/*
 * Carries a discounts screen type and an offer purchase process type as a Parcelable, writing each
 * enum by name and reading them back in the same order.
 */
package app.arguments

import android.os.Parcel
import android.os.Parcelable
import offer.BuyOfferProcessType

data class DiscountsArguments(
    val screenType: DiscountsScreenType,
    val processType: BuyOfferProcessType
) : Parcelable {

    /**
     * Both values are required: a missing string fails the !! check and an unknown name makes
     * valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        DiscountsScreenType.valueOf(parcel.readString()!!),
        BuyOfferProcessType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(screenType.name)
        parcel.writeString(processType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscountsArguments> {
        override fun createFromParcel(parcel: Parcel): DiscountsArguments {
            return DiscountsArguments(parcel)
        }

        override fun newArray(size: Int): Array<DiscountsArguments?> {
            return arrayOfNulls(size)
        }
    }
}
