/*
 * Parcels a title, content text and an optional integer duration, and restores them in write order
 * through CREATOR.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TravelDateSnackbar(val title: String? = null, val content: String? = null, val duration: Int? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(title)
        writeString(content)
        // An int slot cannot hold null, so a marker comes first. A duration of 3000 writes 1,
        // 3000, and null writes just 0. A duration of 0 writes 1, 0 and is restored as 0.
        writeInt(if (duration == null) 0 else 1)
        duration?.let { writeInt(it) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TravelDateSnackbar> {
            override fun createFromParcel(parcel: Parcel): TravelDateSnackbar = TravelDateSnackbar(
                title = parcel.readString(),
                content = parcel.readString(),
                duration = parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            )

            override fun newArray(size: Int): Array<TravelDateSnackbar?> = arrayOfNulls(size)
        }
    }
}
