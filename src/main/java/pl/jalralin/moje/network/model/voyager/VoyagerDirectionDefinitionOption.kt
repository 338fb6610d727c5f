/*
 * Pairs an optional travel direction with an optional list of purposes and serializes both to a
 * Parcel. Each enum value is stored by name. The list is written as a presence flag and a count,
 * and every element, which may itself be null, gets its own 0/1 flag before its name.
 * createFromParcel mirrors this sequence step for step, so the two methods must change together.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.voyager3.TravelPurpose
import app.voyager3.TravelDirection

@Keep
data class VoyagerDirectionDefinitionOption(
    val direction: TravelDirection? = null,
    val availablePurposes: List<TravelPurpose?>? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (direction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(direction.name)
        }
        if (availablePurposes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(availablePurposes.size)
            // Null entries are kept rather than dropped, so the count matches the number of
            // element records; for example, [X, null] writes flag 1, count 2, then 1 and "X", then
            // 0.
            availablePurposes.forEach { category ->
                category?.let {
                    dest.writeInt(1)
                    dest.writeString(category.name)
                } ?: run {
                    dest.writeInt(0)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoyagerDirectionDefinitionOption> {
        override fun createFromParcel(parcel: Parcel): VoyagerDirectionDefinitionOption {
            return VoyagerDirectionDefinitionOption(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    TravelDirection.valueOf(parcel.readString()!!)
                }, if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // Capacity comes from the written count, and each iteration consumes one
                    // element flag and, only when that flag is nonzero, one name string, which
                    // valueOf turns back into a constant.
                    ArrayList<TravelPurpose?>(size).apply {
                        for (i in 0 until size) {
                            add(
                                if (parcel.readInt() == 0) {
                                    null
                                } else {
                                    TravelPurpose.valueOf(parcel.readString()!!)
                                }
                            )
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<VoyagerDirectionDefinitionOption?> {
            return arrayOfNulls(size)
        }
    }
}
