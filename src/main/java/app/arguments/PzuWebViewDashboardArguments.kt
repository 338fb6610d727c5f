/*
 * Carries whether the web view dashboard shows its bottom navigation and which item it selects. It
 * moves between screens as a Parcelable with hand-written parceling.
 */
package app.arguments

import android.os.Parcel
import android.os.Parcelable

/**
 * Nullable id is written as a presence flag plus value; createFromParcel must read fields in the
 * same order as writeToParcel.
 */
data class PzuWebViewDashboardArguments(
    val bottomNavigationVisible: Boolean,
    val bottomNavigationItemId: Int?
) : Parcelable {

    /**
     * Booleans come back from ints, and any nonzero value reads as true.
     */
    private class WebViewDashboardArgumentsCreator : Parcelable.Creator<PzuWebViewDashboardArguments> {

        /**
         * The visibility flag is read first, then the id only when the presence flag is nonzero.
         * For example, ints 1, 1, 42 give visible true with item id 42, while 0, 0 give false with
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = PzuWebViewDashboardArguments(
            bottomNavigationVisible = parcel.readInt() != 0,
            bottomNavigationItemId = if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<PzuWebViewDashboardArguments?>(size)
    }

    override fun describeContents() = 0

    override fun toString(): String =
        "PzuWebViewDashboardArguments(bottomNavigationVisible=$bottomNavigationVisible, " +
            "bottomNavigationItemId=$bottomNavigationItemId)"

    /**
     * Writes three ints when an id is present and two when it is null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (bottomNavigationVisible) 1 else 0)
        if (bottomNavigationItemId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bottomNavigationItemId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PzuWebViewDashboardArguments> = WebViewDashboardArgumentsCreator()
    }
}
