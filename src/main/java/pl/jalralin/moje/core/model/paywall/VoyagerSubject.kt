/*
 * Holds an optional direction string and moves it through a Parcel as one string that may be null.
 */
package pl.jalralin.moje.core.model.paywall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VoyagerSubject(val direction: String? = null) : Parcelable {
  private constructor(`in`: Parcel) : this(`in`.readString())

  /**
   * This single write matches the constructor's single readString, so a new field needs a write
   * here and a read there, in the same order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(direction)

  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<VoyagerSubject> = object : Parcelable.Creator<VoyagerSubject> {
      override fun createFromParcel(parcel: Parcel): VoyagerSubject = VoyagerSubject(parcel)
      override fun newArray(size: Int): Array<VoyagerSubject?> = arrayOfNulls(size)
    }
  }
}
