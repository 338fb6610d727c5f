/*
 * Carries a named discount with its amount, category and card number, and implements Parcelable so
 * it can be written to and rebuilt from a Parcel.
 */
package pl.jalralin.moje.models

import android.os.Parcel
import android.os.Parcelable

data class Discount(
    val id: Long,
    val name: String,
    val discount: Long,
    val category: String,
    val cardNumber: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel, because a Parcel is read back
     * in sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeLong(discount)
        out.writeString(category)
        out.writeString(cardNumber)
    }

    companion object CREATOR : Parcelable.Creator<Discount> {
        /**
         * Each !! fails if a string was stored as null; the constructor forbids nulls, so values
         * written by writeToParcel pass.
         */
        override fun createFromParcel(parcel: Parcel): Discount = Discount(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Discount?> = arrayOfNulls(size)
    }
}
