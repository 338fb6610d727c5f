/*
 * Tracks two analytics flags. Outside code can only set them to true through the mark methods, and
 * neither method ever clears them. Each flag goes into the parcel as a 0/1 int, postponed-payment
 * first and then instalment.
 */
package home

import android.os.Parcel
import android.os.Parcelable

/**
 * The flags are private constructor vars, so they still count in equals and hashCode. Calling a
 * mark method therefore changes how this instance compares with others.
 */
data class HomeAnalyticsData(
    private var _wasPostponedPaymentEdited: Boolean = false,
    private var _wasInstalmentPaymentChecked: Boolean = false
) : Parcelable {

    val wasPostponedPaymentEdited
        get() = _wasPostponedPaymentEdited

    val wasInstalmentPaymentChecked
        get() = _wasInstalmentPaymentChecked

    fun markInstalmentPaymentChecked() {
        _wasInstalmentPaymentChecked = true
    }

    fun markPostponedPaymentEdited() {
        _wasPostponedPaymentEdited = true
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This write order must match the named-argument read order in AnalyticsDataCreator.
        out.writeInt(if (_wasPostponedPaymentEdited) 1 else 0)
        out.writeInt(if (_wasInstalmentPaymentChecked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeAnalyticsData> = AnalyticsDataCreator()
    }

    class AnalyticsDataCreator : Parcelable.Creator<HomeAnalyticsData> {
        override fun createFromParcel(parcel: Parcel) = HomeAnalyticsData(
            _wasPostponedPaymentEdited = parcel.readInt() != 0,
            _wasInstalmentPaymentChecked = parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<HomeAnalyticsData?>(size)
    }
}
