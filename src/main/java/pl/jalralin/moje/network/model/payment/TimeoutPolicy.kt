/*
 * Wraps an optional timeout in milliseconds and writes it as an int presence flag. Only when a
 * value is present does the long follow, and TimeoutPolicyCreator reads that same layout back.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TimeoutPolicy(
    val valueInMilliseconds: Long? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (valueInMilliseconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(valueInMilliseconds)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeoutPolicy> = TimeoutPolicyCreator()
    }
}
