/*
 * Rebuilds a StartPaymentResponse from a Parcel by reading values in exactly the order that
 * writeToParcel wrote them.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable

class StartPaymentResponseCreator : Parcelable.Creator<StartPaymentResponse> {
    override fun createFromParcel(parcel: Parcel): StartPaymentResponse {
        // Arguments are evaluated left to right, so the two strings, the timeout flag and policy,
        // and then the list flag are consumed in write order. A flag of 0 yields null.
        return StartPaymentResponse(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else TimeoutPolicy.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else {
                // A count of 0 gives an empty list rather than null.
                val __mobileApplicationsSize = parcel.readInt()
                val _mobileApplications =
                    ArrayList<MobileApplications>(__mobileApplicationsSize)
                var _mobileApplicationsIndex = 0
                while (_mobileApplicationsIndex < __mobileApplicationsSize) {
                    _mobileApplications.add(MobileApplications.CREATOR.createFromParcel(parcel))
                    _mobileApplicationsIndex++
                }
                _mobileApplications
            }
        )
    }

    override fun newArray(size: Int): Array<StartPaymentResponse?> {
        return arrayOfNulls(size)
    }
}
