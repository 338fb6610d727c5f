/*
 * Describes a vehicle body and parcels it by hand: the type as a nullable string, then each count
 * as a presence flag followed by its value when present.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.vehicle

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AutoBody(
    val type: String? = null,
    val seatsCount: Int? = null,
    val doorsCount: Int? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // Parcel has no nullable int, so a 0 flag stands for null and a 1 flag is followed by the
        // count; for example, seatsCount 5 writes 1 then 5.
        if (seatsCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(seatsCount)
        }
        if (doorsCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(doorsCount)
        }
    }

    class AutoBodyCreator : Parcelable.Creator<AutoBody> {
        override fun createFromParcel(source: Parcel): AutoBody {
            return AutoBody(
                type = source.readString(),
                seatsCount = if (source.readInt() == 0) null else source.readInt(),
                doorsCount = if (source.readInt() == 0) null else source.readInt(),
            )
        }

        override fun newArray(size: Int): Array<AutoBody?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AutoBody> = AutoBodyCreator()
    }
}
