/*
 * Holds the label, picture link and description for the dashboard, and moves them through an
 * Android Parcel by hand. writeToParcel writes the three strings in a fixed order, and the private
 * constructor reads them back in that same order.
 */
package pl.jalralin.moje.network.model.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DashboardConfiguration(
    val mainLabel: String? = "",
    val pictureLink: String? = "",
    val description: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must stay in step with the private constructor, or fields will swap.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mainLabel)
        dest.writeString(pictureLink)
        dest.writeString(description)
    }

    /**
     * Android finds this companion by its CREATOR name when it rebuilds the object.
     */
    companion object CREATOR : Parcelable.Creator<DashboardConfiguration> {
        override fun createFromParcel(parcel: Parcel): DashboardConfiguration {
            return DashboardConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<DashboardConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The "" defaults do not apply here, so a null written to the parcel comes back as null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())
}
