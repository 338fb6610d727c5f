/*
 * Holds an optional list of nullable travel purposes and flattens it into a Parcel and back.
 * writeToParcel and createFromParcel must keep the same order: a presence flag, then the size,
 * then for each element a flag followed by the enum name.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.voyager3.TravelPurpose

@Keep
data class VoyagerPurposeDefinition(
    val purposes: List<TravelPurpose?>? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a null list, so the reader can tell it apart from an empty list, which
        // writes 1 and then size 0.
        if (this.purposes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.purposes.size)

            for (e: TravelPurpose? in this.purposes) {
                if (e == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeString(e.name)
                }
            }

        }
    }

    companion object CREATOR : Parcelable.Creator<VoyagerPurposeDefinition> {
        override fun createFromParcel(parcel: Parcel): VoyagerPurposeDefinition {
            val purposes: ArrayList<TravelPurpose?>?
            if (parcel.readInt() == 0) {
                purposes = null
            } else {
                val size = parcel.readInt()
                purposes = ArrayList<TravelPurpose?>(size)

                for (index in 0 until size) {
                    if (parcel.readInt() == 0) {
                        purposes.add(null)
                    } else {
                        // valueOf throws IllegalArgumentException if the stored name matches no
                        // TravelPurpose constant.
                        purposes.add(TravelPurpose.valueOf(parcel.readString()!!))
                    }
                }
            }

            return VoyagerPurposeDefinition(purposes)
        }

        override fun newArray(size: Int) = arrayOfNulls<VoyagerPurposeDefinition>(size)
    }

}
