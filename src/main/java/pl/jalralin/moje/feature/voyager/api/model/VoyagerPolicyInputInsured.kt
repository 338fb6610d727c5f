/*
 * Carries one insured person's policy input between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel form a matched pair: five strings in constructor
 * order, then chronicallyIll and student. Any field that is added or reordered must therefore be
 * changed in both at once.
 */
package pl.jalralin.moje.feature.voyager.api.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VoyagerPolicyInputInsured(
    val code: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val birthDate: String? = null,
    val pesel: String? = null,
    val chronicallyIll: Boolean? = null,
    val student: Boolean? = null
  ): Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(code)
    parcel.writeString(firstName)
    parcel.writeString(lastName)
    parcel.writeString(birthDate)
    parcel.writeString(pesel)
    // Nullable booleans are written as a presence flag followed by the value
    if (chronicallyIll == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // For example, true is written as 1 then 1, false as 1 then 0, and null as a single 0.
      parcel.writeInt(if (chronicallyIll) 1 else 0)
    }
    if (student == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (student) 1 else 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<VoyagerPolicyInputInsured> {
    override fun createFromParcel(parcel: Parcel): VoyagerPolicyInputInsured {
      // Arguments are evaluated left to right, so the reads follow the written order, and each
      // flag is read before its value.
      return VoyagerPolicyInputInsured(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<VoyagerPolicyInputInsured?> {
      return arrayOfNulls(size)
    }
  }
}
