/*
 * Holds a discount entry whose fields may all be null, and moves it through a Parcel. Each
 * nullable Long is written as a 0/1 flag followed by the value. createFromParcel reads back in the
 * same order as writeToParcel.
 */
package pl.jalralin.moje.network.model.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Discount(
    val id: Long? = null,
    val name: String? = null,
    val discount: Long? = null,
    val category: String? = null,
    val cardNumber: String? = null
) : Parcelable {

    /**
     * Puts a space after every run of three digits, so "1234567" becomes "123 456 7" and "123456"
     * becomes "123 456 " with a trailing space. A null card number gives null.
     */
    val formattedCardNumber
        get() = cardNumber?.replace(Regex("""\d{3}"""), "$0 ")

    /**
     * The flag is needed because writeLong cannot hold null; the read order below must match this
     * one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        id?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(name)
        discount?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(category)
        dest.writeString(cardNumber)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Discount> {
        override fun createFromParcel(parcel: Parcel): Discount {
            // Kotlin evaluates arguments from left to right, so each flag is read just before its
            // Long.
            return Discount(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Discount?> = arrayOfNulls(size)
    }
}
