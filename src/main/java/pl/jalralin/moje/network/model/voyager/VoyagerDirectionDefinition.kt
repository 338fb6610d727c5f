/*
 * Holds an optional country and an optional list of direction options and moves them through a
 * Parcel. The country travels as its constant name and is restored with valueOf. The list is
 * written as a presence flag, a count and then each option's own parcel data, which
 * createFromParcel reads back in that order.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.voyager3.Country

@Keep
data class VoyagerDirectionDefinition(
    val direction: Country? = null,
    val options: List<VoyagerDirectionDefinitionOption>? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (direction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Only the constant name is stored, and valueOf on the read side throws if no Country
            // constant has that name.
            dest.writeString(direction.name)
        }
        if (options == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count precedes the items so the reader can size the list and loop exactly that
            // many times; for example, two options give flag 1, count 2, then two option records.
            dest.writeInt(options.size)
            options.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoyagerDirectionDefinition> {
        override fun createFromParcel(parcel: Parcel): VoyagerDirectionDefinition {
            return VoyagerDirectionDefinition(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Country.valueOf(parcel.readString()!!)
                }, if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<VoyagerDirectionDefinitionOption>(size).apply {
                        for (i in 0 until size) {
                            add(VoyagerDirectionDefinitionOption.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<VoyagerDirectionDefinition?> {
            return arrayOfNulls(size)
        }
    }
}
