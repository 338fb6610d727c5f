/*
 * Keeps the search screen's map camera, search state, selected marker and motion layout state in a
 * Parcel so they survive recreation. writeToParcel and the nested creator must mirror each other
 * field for field: the two parcelables come first, then each nullable extra as an int presence
 * flag (0 absent, 1 present) followed by its value. Changing the order on one side only would
 * assign bytes to the wrong fields.
 */
package search2

import android.os.Parcel
import android.os.Parcelable
import app.wellavo.MapClusterItem
import geo.CameraPosition2

data class SportSearchFragmentState(
    val cameraPosition: CameraPosition2?,
    val viewState: SearchState?,
    val selectedMarker: MapClusterItem?,
    val motionLayoutState: Int?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(cameraPosition, flags)
        dest.writeParcelable(viewState, flags)

        // Presence flag, then the nullable selected marker
        if (selectedMarker == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The marker is written inline without its class name, so reading it back must go
            // through MapClusterItem.CREATOR rather than readParcelable.
            selectedMarker.writeToParcel(dest, flags)
        }

        // Presence flag, then the nullable motion layout state
        if (motionLayoutState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(motionLayoutState)
        }
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where Android's Parcelable lookup
         * expects it.
         */
        @JvmField
        val CREATOR = SportSearchFragmentStateCreator()
    }

    class SportSearchFragmentStateCreator() : Parcelable.Creator<SportSearchFragmentState> {
        override fun createFromParcel(parcel: Parcel): SportSearchFragmentState {
            return SportSearchFragmentState(
                parcel.readParcelable<CameraPosition2?>(SportSearchFragmentState::class.java.classLoader),
                parcel.readParcelable<SearchState?>(SportSearchFragmentState::class.java.classLoader),
                if (parcel.readInt() == 0) {
                    // A flag of 0 means no marker bytes follow, so nothing else is consumed here.
                    null
                } else {
                    MapClusterItem.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() != 0) {
                    // Any nonzero flag means an int follows; for example, flags 1 then 3 restore
                    // motionLayoutState as 3.
                    parcel.readInt()
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<SportSearchFragmentState?> {
            return arrayOfNulls(size)
        }
    }
}
