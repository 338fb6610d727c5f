/*
 * Spot is a record that can be sent through a Parcel, and its nullable loadTime travels with a
 * presence flag. writeToParcel writes six fields in a fixed order. CREATOR reads them back in that
 * same order, so any change must be made on both sides together.
 */
package pl.jalralin.moje.storage.database.spots.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Spot(
    val id: String,
    val taskId: String?,
    val creativeId: String?,
    val recGroup: String?,
    val loadTime: Long?,
    val filePath: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(taskId)
            writeString(creativeId)
            writeString(recGroup)
            // presence flag precedes the nullable loadTime
            if (loadTime == null) {
                // For loadTime = 1500 the parcel holds 1 and then 1500. For null it holds only 0,
                // and createFromParcel then skips readLong.
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(loadTime)
            }
            writeString(filePath)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Spot> {
            // Reads in exactly the order writeToParcel wrote. The id is asserted non-null with !!.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                Spot(
                    readString()!!,
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readLong(),
                    readString(),
                )
            }

            override fun newArray(size: Int) =
                arrayOfNulls<Spot?>(size)
        }
    }
}
