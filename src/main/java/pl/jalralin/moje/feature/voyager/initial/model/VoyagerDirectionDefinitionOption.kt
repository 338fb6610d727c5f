/*
 * Moves an optional direction and an optional list of nullable purposes through an Android Parcel.
 * writeToParcel writes each nullable value as an int flag, 0 for null and 1 for present, then the
 * value itself, storing enum constants by name and putting the list size before the list.
 * DirectionDefinitionOptionCreator reads the same values back in the same order. Both sides must
 * change together, because a field added or moved on only one side misaligns every later read.
 */
package pl.jalralin.moje.feature.voyager.initial.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import travel.Direction
import travel.Purpose

@Keep
data class VoyagerDirectionDefinitionOption(
    val direction: Direction? = null,
    val availablePurposes: List<Purpose?>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (direction == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(direction.name)
        }
        if (availablePurposes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size tells the reader how many flag-and-value pairs follow, e.g. a list of one
            // purpose then a null writes 1, 2, 1, the name, 0.
            out.writeInt(availablePurposes.size)
            for (item in availablePurposes) {
                if (item == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeString(item.name)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerDirectionDefinitionOption> =
            DirectionDefinitionOptionCreator()
    }

    class DirectionDefinitionOptionCreator : Parcelable.Creator<VoyagerDirectionDefinitionOption> {
        override fun createFromParcel(parcel: Parcel): VoyagerDirectionDefinitionOption {
            val direction = if (parcel.readInt() == 0) {
                null
            } else {
                Direction.valueOf(parcel.readString() as String)
            }
            val availablePurposes = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                ArrayList<Purpose?>(count).apply {
                    repeat(count) {
                        add(if (parcel.readInt() == 0) null else Purpose.valueOf(parcel.readString() as String))
                    }
                }
            }
            return VoyagerDirectionDefinitionOption(direction, availablePurposes)
        }

        override fun newArray(size: Int): Array<VoyagerDirectionDefinitionOption?> =
            arrayOfNulls(size)
    }

}
