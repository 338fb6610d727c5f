/*
 * Wraps a configuration response and a definition response into one Parcelable value.
 * writeToParcel delegates to each part in turn, and CREATOR rebuilds them with each type's own
 * CREATOR.
 */
package app.voyager3

import android.os.Parcel
import android.os.Parcelable
import pl.jalralin.moje.network.model.voyager.VoyagerConfigurationResponse
import pl.jalralin.moje.network.model.voyager.VoyagerDefinitionResponse

data class VoyagerInitialData(
    val configuration: VoyagerConfigurationResponse,
    val definition: VoyagerDefinitionResponse
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Configuration goes first and definition second, and createFromParcel reads them in that
        // same order. Swapping either side would misread the parcel.
        configuration.writeToParcel(dest, flags)
        definition.writeToParcel(dest, flags)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoyagerInitialData> {
            override fun createFromParcel(parcel: Parcel) = VoyagerInitialData(
                VoyagerConfigurationResponse.CREATOR.createFromParcel(parcel),
                VoyagerDefinitionResponse.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int) = arrayOfNulls<VoyagerInitialData>(size)
        }
    }
}
