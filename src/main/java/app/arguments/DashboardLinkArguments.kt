/*
 * Packs a deep-link type and up to four optional strings into an Android Parcel and restores them.
 * writeToParcel and the parcel constructor must keep the same field order, and CREATOR is what the
 * platform calls to rebuild an instance.
 */
package app.arguments

import android.os.Parcel
import android.os.Parcelable

data class DashboardLinkArguments(
    val type: DeepLinkType,
    val extraData1: String? = null,
    val extraData2: String? = null,
    val extraData3: String? = null,
    val extraData4: String? = null
) : Parcelable {

    /**
     * The type is read back by its stored enum name, so a null string fails the !! check and a
     * name with no matching constant makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        type = DeepLinkType.valueOf(parcel.readString()!!),
        extraData1 = parcel.readString(),
        extraData2 = parcel.readString(),
        extraData3 = parcel.readString(),
        extraData4 = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(extraData1)
        parcel.writeString(extraData2)
        parcel.writeString(extraData3)
        parcel.writeString(extraData4)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DashboardLinkArguments> {
        override fun createFromParcel(parcel: Parcel): DashboardLinkArguments {
            return DashboardLinkArguments(parcel)
        }

        override fun newArray(size: Int): Array<DashboardLinkArguments?> {
            return arrayOfNulls(size)
        }
    }
}
