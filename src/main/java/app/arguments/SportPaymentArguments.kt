/*
 * Carries a list of sport subscriptions and a renew flag between Android components as a
 * Parcelable. writeToParcel writes the subscription count, then each subscription through its own
 * writeToParcel, then the flag as 1 or 0. The private creator reads these back in that same order,
 * so both sides must change together.
 */
package app.arguments

import android.os.Parcel
import android.os.Parcelable

data class SportPaymentArguments(
    val subscriptions: List<SportSubscription>,
    val isRenew: Boolean
) : Parcelable {

    private class SportPaymentArgumentsCreator : Parcelable.Creator<SportPaymentArguments> {

        override fun createFromParcel(parcel: Parcel): SportPaymentArguments {
            // The count comes first so the reader knows how many subscriptions to read before the
            // flag; for example, 2 means two subscriptions and then one int for isRenew.
            val subscriptionsCount = parcel.readInt()
            val subscriptions = (0 until subscriptionsCount).map {
                SportSubscription.CREATOR.createFromParcel(parcel)
            }

            return SportPaymentArguments(
                subscriptions = subscriptions,
                isRenew = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SportPaymentArguments?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(subscriptions.size)
        subscriptions.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isRenew) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SportPaymentArguments> = SportPaymentArgumentsCreator()
    }
}
