/*
 * Carries two optional snackbar payloads through an Android Parcel. Each is written as an int
 * presence flag, 1 or 0, followed by that snackbar's fields only when present, and the parcel
 * constructor reads them back in the same order, destination before travel date.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VoyagerSnackbar(
    val destinationSnackbar: DestinationSnackbar? = null,
    val travelDateSnackbar: TravelDateSnackbar? = null
) : Parcelable {

    /**
     * Arguments are evaluated in order, so the destination flag and fields are consumed before the
     * travel-date flag is read.
     */
    constructor(parcel: Parcel) : this(
        destinationSnackbar = if (parcel.readInt() == 0) null else DestinationSnackbar.CREATOR.createFromParcel(parcel),
        travelDateSnackbar = if (parcel.readInt() == 0) null else TravelDateSnackbar.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        destinationSnackbar?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        travelDateSnackbar?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<VoyagerSnackbar> {
        override fun createFromParcel(parcel: Parcel): VoyagerSnackbar = VoyagerSnackbar(parcel)

        override fun newArray(size: Int): Array<VoyagerSnackbar?> = arrayOfNulls(size)
    }
}
