/*
 * Wraps an optional millisecond value and parcels it as an int presence flag, followed by a long
 * only when the value is present.
 */
package pl.jalralin.moje.feature.payments.paymentstart.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TimeoutPolicy(
    val valueInMilliseconds: Long? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeoutPolicy> =
            object : Parcelable.Creator<TimeoutPolicy> {
                override fun createFromParcel(input: Parcel) =
                    TimeoutPolicy(if (input.readInt() == 0) null else input.readLong())

                override fun newArray(size: Int): Array<TimeoutPolicy?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Within with, this is the Long?; the null check smart-casts it so writeLong can take it.
        with(valueInMilliseconds) {
            if (this == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1).also {
                    out.writeLong(this)
                }
            }
        }
    }
}
