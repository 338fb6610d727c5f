/*
 * Carries an optional maintenance end time and a module type as a Parcelable. The end time is
 * written as a Serializable, which may be null, and the type is written by its enum name; the
 * creator reads both back in that order.
 */
package app.arguments

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime
import app.module.ModuleType

data class UnavailabilityArguments(
    val maintenanceEndDate: LocalDateTime?,
    val type: ModuleType
) : Parcelable {

    private class UnavailabilityArgumentsCreator : Parcelable.Creator<UnavailabilityArguments> {

        override fun createFromParcel(parcel: Parcel) = UnavailabilityArguments(
            maintenanceEndDate = parcel.readSerializable() as LocalDateTime?,
            type = ModuleType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<UnavailabilityArguments?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(maintenanceEndDate)
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnavailabilityArguments> = UnavailabilityArgumentsCreator()
    }
}
