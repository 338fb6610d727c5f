/*
 * Wraps one optional direction string and parcels it as a single nullable string, which the
 * private creator reads back; the companion CREATOR forwards to a new creator instance on each
 * call.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VoyagerSubject(
    val direction: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so unlike the enum and Boolean fields no presence flag is
        // needed.
        dest.writeString(direction)
    }

    private class VoyagerSubjectCreator : Parcelable.Creator<VoyagerSubject> {
        override fun createFromParcel(parcel: Parcel) = VoyagerSubject(
            direction = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<VoyagerSubject>(size)
    }

    companion object CREATOR : Parcelable.Creator<VoyagerSubject> {

        override fun createFromParcel(parcel: Parcel) = VoyagerSubjectCreator().createFromParcel(parcel)
        override fun newArray(size: Int) = VoyagerSubjectCreator().newArray(size)
    }
}
