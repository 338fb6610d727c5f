/*
 * Parcels two optional snackbar models, writing a presence flag before each one. The writer and
 * SnackbarCreator both handle destinationSnackbar first and travelDateSnackbar second. Kotlin
 * evaluates constructor arguments left to right, so the reader's two flag checks run in that same
 * order.
 */
package pl.jalralin.moje.feature.voyager.initial.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VoyagerSnackbar(
    val destinationSnackbar: DestinationSnackbar? = null,
    val travelDateSnackbar: TravelDateSnackbar? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (destinationSnackbar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            destinationSnackbar.writeToParcel(out, flags)
        }

        // This block is written after the destination block, so its flag sits right after whatever
        // bytes DestinationSnackbar wrote. For example, with no destination the Parcel holds 0 and
        // then this flag.
        if (travelDateSnackbar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            travelDateSnackbar.writeToParcel(out, flags)
        }
    }

    class SnackbarCreator : Parcelable.Creator<VoyagerSnackbar> {

        override fun createFromParcel(parcel: Parcel): VoyagerSnackbar {

            return VoyagerSnackbar(
                    if (parcel.readInt() == 0) null else DestinationSnackbar.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else TravelDateSnackbar.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<VoyagerSnackbar>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerSnackbar> = SnackbarCreator()
    }
}
