/*
 * Describes an insured vehicle and moves its four optional fields through a Parcel in declaration
 * order. Strings are written directly. The nullable Boolean needs a presence flag followed by its
 * value.
 */
package pl.jalralin.moje.core.model.paywall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.util5.AddressFormatter

@Keep
data class VehicleSubject(
  val registrationNumber: String? = null,
  val manufacturer: String? = null,
  val model: String? = null,
  val inspectionRequired: Boolean? = null
) : Parcelable {
  /**
   * Computed on each read from formatLocality with a null first argument, manufacturer, model and
   * a space; it is never parceled.
   */
  val manufacturerAndModel: String get() = AddressFormatter.formatLocality(null, manufacturer, model, " ")

  private constructor(`in`: Parcel) : this(
    `in`.readString(),
    `in`.readString(),
    `in`.readString(),
    `in`.readInt().takeIf { it != 0 }?.let { `in`.readInt() != 0 })

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(registrationNumber)
    dest.writeString(manufacturer)
    dest.writeString(model)
    // Example: true writes 1 then 1, false writes 1 then 0, and null writes only 0, so the reader
    // skips the second readInt.
    if (inspectionRequired == null) dest.writeInt(0) else {dest.writeInt(1); dest.writeInt((if (inspectionRequired) 1 else 0))}
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<VehicleSubject> = object : Parcelable.Creator<VehicleSubject> {
      override fun createFromParcel(parcel: Parcel): VehicleSubject = VehicleSubject(parcel)
      override fun newArray(size: Int): Array<VehicleSubject?> = arrayOfNulls(size)
    }
  }
}
