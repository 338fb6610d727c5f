/*
 * Holds a sport card subscription (id, card number, name, parent flag and optional payer flag) and
 * parcels it by hand so it can travel in screen arguments.
 */
package app.arguments

import android.os.Parcel
import android.os.Parcelable

/**
 * isPayer is private, so outside this class only the parceled form carries it.
 */
data class SportSubscription(
    val id: Long,
    val cardNumber: String,
    val name: String,
    val isParent: Boolean,
    private val isPayer: Boolean?
) : Parcelable {

    private class SportSubscriptionCreator : Parcelable.Creator<SportSubscription> {

        /**
         * The !! on each string throws a NullPointerException if the parcel holds null there.
         * isPayer uses the flag-then-value scheme, so ints 1, 0 read as false and a lone 0 reads
         * as null.
         */
        override fun createFromParcel(parcel: Parcel) = SportSubscription(
            id = parcel.readLong(),
            cardNumber = parcel.readString()!!,
            name = parcel.readString()!!,
            isParent = parcel.readInt() != 0,
            isPayer = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<SportSubscription?>(size)
    }

    override fun describeContents() = 0

    /**
     * Order must match createFromParcel: id, cardNumber, name, isParent, isPayer.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(cardNumber)
        dest.writeString(name)
        dest.writeInt(if (isParent) 1 else 0)
        // A null isPayer writes only the 0 flag, which keeps false (1, 0) distinct from null.
        if (isPayer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isPayer) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SportSubscription> = SportSubscriptionCreator()
    }
}
