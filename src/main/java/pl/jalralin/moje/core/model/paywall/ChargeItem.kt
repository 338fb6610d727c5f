/*
 * Carries a named payment amount through an Android Parcel. The name is written first and the
 * amount is delegated to PaymentAmount, and ChargeItemCreator reads both back in that order.
 */
package pl.jalralin.moje.core.model.paywall

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ChargeItem(
    val name: String?,
    val amount: PaymentAmount
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    // The amount is written inline with no presence flag, so createFromParcel must read it
    // directly after the name.
    amount.writeToParcel(dest, flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ChargeItem> = ChargeItemCreator()
  }

  class ChargeItemCreator : Parcelable.Creator<ChargeItem> {
    override fun createFromParcel(source: Parcel) = ChargeItem(
        source.readString(),
        PaymentAmount.CREATOR.createFromParcel(source)
    )

    override fun newArray(size: Int) = arrayOfNulls<ChargeItem>(size)
  }
}
