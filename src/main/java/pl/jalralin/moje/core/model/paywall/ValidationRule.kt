/*
 * Pairs an optional rule type with an optional related item id and moves both through a Parcel.
 * The type goes in as a presence flag followed by its name when present. The id is written
 * directly, since Parcel strings carry null themselves.
 */
package pl.jalralin.moje.core.model.paywall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ValidationRule(
  val validationRuleType: ValidationRuleType?,
  val relatedItemId: String?
) : Parcelable {
  /**
   * Reads must follow the write order: flag, name if the flag is nonzero, then the id.
   */
  private constructor(`in`: Parcel) : this(
    `in`.readInt().takeIf { it != 0 }?.let { ValidationRuleType.valueOf(`in`.readString()!!) },
    `in`.readString()
  )

  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (validationRuleType == null) dest.writeInt(0) else {dest.writeInt(1); dest.writeString(validationRuleType.name)}
    dest.writeString(relatedItemId)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ValidationRule> = object : Parcelable.Creator<ValidationRule> {
      override fun createFromParcel(parcel: Parcel): ValidationRule = ValidationRule(parcel)
      override fun newArray(size: Int): Array<ValidationRule?> = arrayOfNulls(size)
    }
  }
}
