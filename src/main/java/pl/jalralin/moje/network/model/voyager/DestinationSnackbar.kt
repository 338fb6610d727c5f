/*
 * Parcelable snackbar content with a title, body text and an optional duration. writeToParcel and
 * the Parcel constructor must keep the same field order, and CREATOR builds instances through that
 * constructor.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DestinationSnackbar(
        val title: String? = null,
        val content: String? = null,
        val duration: Int? = null) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = DestinationSnackbarCreator()
    }

    /**
     * duration is read as a presence flag followed by the value, so the ints 1, 3000 give 3000 and
     * a lone 0 gives null.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
        // A null duration writes only the 0 flag, which keeps it distinct from a stored duration
        // of 0, written as the ints 1, 0.
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }
    }

    class DestinationSnackbarCreator : Parcelable.Creator<DestinationSnackbar> {
        override fun createFromParcel(parcel: Parcel) = DestinationSnackbar(parcel)
        override fun newArray(size: Int): Array<DestinationSnackbar?> = arrayOfNulls(size)
    }
}
