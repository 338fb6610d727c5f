/*
 * Passes the thank-you page's inspection-section flag and optional product code as a Parcelable.
 * writeToParcel and createFromParcel must keep the same field order.
 */
package pl.jalralin.moje.navigator.arguments

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.core.model.paywall.PaywallProductCode

@Keep
data class DelayedPaymentThankYouPageArguments(
    val isInspectionSectionVisible: Boolean,
    val productCode: PaywallProductCode?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean is stored as 1 or 0, and any nonzero value reads back as true.
        dest.writeInt(if (isInspectionSectionVisible) 1 else 0)

        // A presence flag precedes the code, so null writes 0 alone, while a code writes 1 and
        // then the enum constant's name.
        if (productCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(productCode.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<DelayedPaymentThankYouPageArguments> {

        override fun createFromParcel(parcel: Parcel) = DelayedPaymentThankYouPageArguments(
            isInspectionSectionVisible = parcel.readInt() != 0,
            productCode = if (parcel.readInt() == 0) {
                null
            } else {
                // valueOf throws IllegalArgumentException if the stored name matches no
                // PaywallProductCode constant.
                PaywallProductCode.valueOf(parcel.readString()!!)
            }
        )

        override fun newArray(size: Int): Array<DelayedPaymentThankYouPageArguments?> = arrayOfNulls(size)
    }
}
