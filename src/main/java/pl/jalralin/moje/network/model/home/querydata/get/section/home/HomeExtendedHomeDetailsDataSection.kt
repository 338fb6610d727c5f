/*
 * Holds optional home-detail flags and a general renovation record, converted to and from an
 * Android Parcel by hand. Every field is written as an int presence flag, 0 for null and 1 for
 * present, followed by its value, so createFromParcel reads the flag first and then the value only
 * when it is present. Both methods must keep the same field order, because the Parcel stores
 * values by position only.
 */
package pl.jalralin.moje.network.model.home.querydata.get.section.home

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HomeExtendedHomeDetailsDataSection(
    val closedState: Boolean? = null,
    val needCession: Boolean? = null,
    val photovoltaics: Boolean? = null,
    val propertyHasAlarm: Boolean? = null,
    val generalRenovation: HomeGeneralRenovation? = null,
    val meetsSafetyRequirements: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // closedState = true writes 1 then 1; null writes a single 0, which the reader turns into
        // null without reading a second int.
        if (closedState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (closedState) 1 else 0)
        }
        if (needCession == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (needCession) 1 else 0)
        }
        if (photovoltaics == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (photovoltaics) 1 else 0)
        }
        if (propertyHasAlarm == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (propertyHasAlarm) 1 else 0)
        }
        // Written inline with no class name, so it must be read back through
        // parcelableCreator<HomeGeneralRenovation>() rather than readParcelable.
        if (generalRenovation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            generalRenovation.writeToParcel(dest, flags)
        }
        if (meetsSafetyRequirements == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (meetsSafetyRequirements) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<HomeExtendedHomeDetailsDataSection> {
        /**
         * Arguments are evaluated left to right, so the order of the constructor arguments must
         * match the write order in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): HomeExtendedHomeDetailsDataSection =
            HomeExtendedHomeDetailsDataSection(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<HomeGeneralRenovation>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

        /**
         * Called by the Parcelable framework to create typed arrays; every entry starts as null.
         */
        override fun newArray(size: Int): Array<HomeExtendedHomeDetailsDataSection?> {
            return arrayOfNulls(size)
        }
    }
}
