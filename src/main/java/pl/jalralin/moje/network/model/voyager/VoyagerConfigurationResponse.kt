/*
 * Carries optional configuration flags, text and nested parcelable objects, and copies them into a
 * Parcel and back. writeToParcel and createFromParcel must walk the fields in the same order.
 * Nullable Booleans and nested objects are written after an int presence marker, 0 for null and 1
 * for present. Strings and the string list rely on Parcel's own null handling. Nested objects are
 * written by their own writeToParcel and read by their own CREATOR.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.network.model.common.DashboardConfiguration

@Keep
data class VoyagerConfigurationResponse(
    val saveOfferButtonEnabled: Boolean? = null,
    val dashboardConfiguration: DashboardConfiguration? = null,
    val dashboardInfo: List<String?>? = null,
    val voyagerDestinationWorld: String? = null,
    val voyagerSnackbar: VoyagerSnackbar? = null,
    val voyagerKnowledgeBase: VoyagerKnowledgeBase? = null,
    val packageInfo: String? = null,
    val discountAvailable: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A present value writes two ints: true writes 1 then 1, and false writes 1 then 0. Null
        // writes a single 0.
        saveOfferButtonEnabled?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        // The marker lets the reader skip DashboardConfiguration.CREATOR when the field is null.
        if (dashboardConfiguration == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dashboardConfiguration.writeToParcel(dest, flags)
        }
        dest.writeStringList(dashboardInfo)
        dest.writeString(voyagerDestinationWorld)
        if (voyagerSnackbar == null) dest.writeInt(0) else {
            dest.writeInt(1)
            voyagerSnackbar.writeToParcel(dest, flags)
        }
        if (voyagerKnowledgeBase == null) dest.writeInt(0) else {
            dest.writeInt(1)
            voyagerKnowledgeBase.writeToParcel(dest, flags)
        }
        dest.writeString(packageInfo)
        discountAvailable?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerConfigurationResponse> =
            VoyagerConfigurationResponseCreator()
    }

    class VoyagerConfigurationResponseCreator :
        Parcelable.Creator<VoyagerConfigurationResponse> {
        /**
         * Kotlin evaluates arguments left to right, so each presence marker is read just before
         * its value. A second int is read only when the marker is non-zero, so 1,0 yields false
         * and a lone 0 yields null.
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
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<VoyagerConfigurationResponse>(size)
    }
}
