/*
 * Parcels a home process type with an optional nested Parcelable holding saved state, written
 * after the type and read back after it.
 */
package app.arguments

import android.os.Parcel
import android.os.Parcelable

data class HomeArguments(
    val processType: HomeProcessType,
    val savedState: Parcelable?
) : Parcelable {

    /**
     * savedState may come back null; it is resolved with this class's class loader, which has to
     * be able to load whatever class was stored.
     */
    constructor(parcel: Parcel) : this(
        HomeProcessType.valueOf(parcel.readString()!!),
        parcel.readParcelable(HomeArguments::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(processType.name)
        parcel.writeParcelable(savedState, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeArguments> {
        override fun createFromParcel(parcel: Parcel): HomeArguments {
            return HomeArguments(parcel)
        }

        override fun newArray(size: Int): Array<HomeArguments?> {
            return arrayOfNulls(size)
        }
    }
}
