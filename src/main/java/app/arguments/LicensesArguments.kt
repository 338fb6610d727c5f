/*
 * Wraps a single licenses screen type so it can travel as a Parcelable, stored as the enum's name.
 */
package app.arguments

import android.os.Parcel
import android.os.Parcelable

data class LicensesArguments(
    val screenType: LicensesScreenType
) : Parcelable {
    /**
     * Reading needs a non-null name matching a current constant, otherwise !! or valueOf throws.
     */
    constructor(parcel: Parcel) : this(
        LicensesScreenType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(screenType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LicensesArguments> {
        override fun createFromParcel(parcel: Parcel): LicensesArguments {
            return LicensesArguments(parcel)
        }

        override fun newArray(size: Int): Array<LicensesArguments?> {
            return arrayOfNulls(size)
        }
    }
}
