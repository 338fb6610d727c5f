/*
 * Reads a TimeoutPolicy from a Parcel: a flag of 0 means no value, and any other flag is followed
 * by the long milliseconds.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable

class TimeoutPolicyCreator : Parcelable.Creator<TimeoutPolicy> {
    override fun createFromParcel(parcel: Parcel): TimeoutPolicy {
        return TimeoutPolicy(if (parcel.readInt() == 0) null else parcel.readLong())
    }

    override fun newArray(size: Int): Array<TimeoutPolicy?> {
        return arrayOfNulls(size)
    }
}
