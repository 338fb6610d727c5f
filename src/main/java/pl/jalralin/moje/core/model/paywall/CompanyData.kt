/*
 * Holds a company's code and name and flattens them into a Parcel as two strings, which
 * CompanyDataCreator reads back in the same order.
 */
package pl.jalralin.moje.core.model.paywall

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CompanyData(
    val code: String?,
    val name: String?
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // This order must match createFromParcel, or code and name would silently swap.
    dest.writeString(code)
    dest.writeString(name)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CompanyData> = CompanyDataCreator()
  }

  class CompanyDataCreator : Parcelable.Creator<CompanyData> {
    override fun createFromParcel(source: Parcel) = CompanyData(
        source.readString(),
        source.readString()
    )

    override fun newArray(size: Int) = arrayOfNulls<CompanyData>(size)
  }
}
