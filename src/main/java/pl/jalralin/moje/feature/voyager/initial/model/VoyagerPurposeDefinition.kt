/*
 * Carries an optional list of nullable purposes through an Android Parcel, using the same layout
 * as the purpose list in VoyagerDirectionDefinitionOption: a presence flag, the size, then a flag
 * and a name for each item.
 */
package pl.jalralin.moje.feature.voyager.initial.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import travel.Purpose
import java.util.ArrayList

@Keep
data class VoyagerPurposeDefinition(
    val purposes: List<Purpose?>? = null,
) : Parcelable {

    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (purposes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(purposes.size)
            for (item in purposes) {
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
        val CREATOR: Parcelable.Creator<VoyagerPurposeDefinition> = PurposeDefinitionCreator()
    }

    class PurposeDefinitionCreator : Parcelable.Creator<VoyagerPurposeDefinition> {
        override fun createFromParcel(parcel: Parcel): VoyagerPurposeDefinition {
            val purposes = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                // The list is sized from the count read. Each entry is null when its flag is 0 and
                // otherwise looked up by name with Purpose.valueOf, so a name with no matching
                // constant makes the read fail.
                ArrayList<Purpose?>(count).apply {
                    repeat(count) {
                        add(if (parcel.readInt() == 0) null else Purpose.valueOf(parcel.readString() as String))
                    }
                }
            }
            return VoyagerPurposeDefinition(purposes)
        }

        override fun newArray(size: Int): Array<VoyagerPurposeDefinition?> = arrayOfNulls(size)
    }

}
