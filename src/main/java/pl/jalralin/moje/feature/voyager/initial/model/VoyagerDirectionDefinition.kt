/*
 * Parcels a direction definition made of an optional enum and an optional list of options. The
 * enum is stored as its name string. The list is stored as a count followed by each option's own
 * parcel form. DirectionDefinitionCreator reads them back in the same order.
 */
package pl.jalralin.moje.feature.voyager.initial.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import voyager.VoyagerDirection

@Keep
data class VoyagerDirectionDefinition(
    val direction: VoyagerDirection? = null,
    val options: List<VoyagerDirectionDefinitionOption>? = null,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence flag; the enum is stored by name
        dest.apply {
            if (direction == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Storing the name makes the value independent of the enum's ordinal order.
                // However, a constant renamed since writing makes valueOf throw on read.
                writeString(direction.name)
            }
            if (options == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // For example, two options write 1, then 2, then both option payloads. An empty
                // list writes 1 then 0, so empty and null stay distinct.
                dest.writeInt(options.size)
                options.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerDirectionDefinition> = DirectionDefinitionCreator()
    }

    class DirectionDefinitionCreator : Parcelable.Creator<VoyagerDirectionDefinition> {
        override fun createFromParcel(parcel: Parcel): VoyagerDirectionDefinition {
            val direction =
                if (parcel.readInt() == 0) null else VoyagerDirection.valueOf(parcel.readString()!!)
            val options =
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    VoyagerDirectionDefinitionOption.CREATOR.createFromParcel(
                        parcel
                    )
                }
            return VoyagerDirectionDefinition(
                direction,
                options
            )
        }

        override fun newArray(size: Int): Array<VoyagerDirectionDefinition?> = arrayOfNulls(size)
    }
}
