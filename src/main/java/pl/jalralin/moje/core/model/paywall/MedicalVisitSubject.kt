/*
 * Describes a medical visit: two descriptions, a visit date and an optional facility, all
 * defaulting to null. Parceling writes the three strings in order, then an int flag and, only when
 * the flag is set, the facility. MedicalVisitSubjectCreator reads back that same layout.
 */
package pl.jalralin.moje.core.model.paywall

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MedicalVisitSubject(
    val description: String? = null,
    val additionalDescription: String? = null,
    val visitDate: String? = null,
    val facility: SubjectFacility? = null
) : Parcelable {

  /**
   * Zero means the parcel contains no file descriptors.
   */
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(description)
    dest.writeString(additionalDescription)
    dest.writeString(visitDate)
    // A presence flag precedes the optional facility.
    facility?.let {
      dest.writeInt(1)
      it.writeToParcel(dest, flags)
    } ?: dest.writeInt(0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MedicalVisitSubject> = MedicalVisitSubjectCreator()
  }

  class MedicalVisitSubjectCreator : Parcelable.Creator<MedicalVisitSubject> {
    override fun createFromParcel(source: Parcel) = MedicalVisitSubject(
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else SubjectFacility.CREATOR.createFromParcel(source)
    )

    override fun newArray(size: Int) = arrayOfNulls<MedicalVisitSubject>(size)
  }
}
