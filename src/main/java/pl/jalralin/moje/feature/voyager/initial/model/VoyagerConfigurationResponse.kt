/*
 * Flattens a configuration response into an Android Parcel and rebuilds it from one, so the object
 * can be passed through Parcelable-based APIs. writeToParcel writes the fields in a fixed order,
 * and the nested creator reads them back in exactly that order. Nested objects use their own
 * writeToParcel and CREATOR. Each optional nested value is preceded by a presence flag.
 */
package pl.jalralin.moje.feature.voyager.initial.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.models.DashboardConfiguration

@Keep
data class VoyagerConfigurationResponse(
    val saveOfferButtonEnabled: Boolean? = null,
    val dashboardConfiguration: DashboardConfiguration? = null,
    val dashboardInfo: List<String>? = null,
    val voyagerDestinationWorld: String? = null,
    val voyagerSnackbar: VoyagerSnackbar? = null,
    val voyagerKnowledgeBase: VoyagerKnowledgeBase? = null,
    val packageInfo: String? = null,
    ) : Parcelable {
    override fun describeContents() = 0
    /**
     * The field order here is the wire format. Reordering, adding or removing a write without the
     * same change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence flag
        dest.apply {
            if (saveOfferButtonEnabled == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // For example, true is written as 1 then 1, false as 1 then 0, and null as a
                // single 0.
                saveOfferButtonEnabled.let { writeInt(if (it) 1 else 0) }
            }
            if (dashboardConfiguration == null) {
                writeInt(0)
            } else {
                writeInt(1)
                dashboardConfiguration.writeToParcel(this, flags)
            }
            // writeStringList and writeString record null themselves, so these fields need no
            // separate presence flag.
            writeStringList(dashboardInfo)
            writeString(voyagerDestinationWorld)
            if (voyagerSnackbar == null) {
                writeInt(0)
            } else {
                writeInt(1)
                voyagerSnackbar.writeToParcel(this, flags)
            }
            if (voyagerKnowledgeBase == null) {
                writeInt(0)
            } else {
                writeInt(1)
                voyagerKnowledgeBase.writeToParcel(this, flags)
            }
            writeString(packageInfo)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * for a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerConfigurationResponse> = ConfigurationResponseCreator()
    }

    class ConfigurationResponseCreator :
        Parcelable.Creator<VoyagerConfigurationResponse> {
        /**
         * Each readInt() == 0 check consumes the presence flag before the value it guards,
         * mirroring writeToParcel step by step.
         */
        override fun createFromParcel(parcel: Parcel) = VoyagerConfigurationResponse(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else DashboardConfiguration.CREATOR.createFromParcel(
                parcel
            ),
            parcel.createStringArrayList(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else VoyagerSnackbar.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else VoyagerKnowledgeBase.CREATOR.createFromParcel(
                parcel
            ),
            parcel.readString()
        )

        /**
         * Returns a typed array of nulls for the framework to fill when it unparcels arrays of
         * this type.
         */
        override fun newArray(size: Int): Array<VoyagerConfigurationResponse?> = arrayOfNulls(size)
    }
}
