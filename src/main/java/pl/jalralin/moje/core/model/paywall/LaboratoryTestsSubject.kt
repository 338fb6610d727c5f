/*
 * Describes a laboratory tests item: two descriptions, a due date and an optional facility, all
 * defaulting to null. writeToParcel emits the three strings in declaration order, then an int
 * flag, and, when a facility exists, that facility's own fields. LaboratoryTestsSubjectCreator
 * consumes the same sequence.
 */
package pl.jalralin.moje.core.model.paywall

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LaboratoryTestsSubject(
    val description: String? = null,
    val additionalDescription: String? = null,
    val dueDate: String? = null,
    val facility: SubjectFacility? = null
) : Parcelable {

  /**
   * Zero tells Android the parcel holds no file descriptors.
   */
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(description)
    dest.writeString(additionalDescription)
    dest.writeString(dueDate)
    // A presence flag precedes the optional facility.
    facility?.let {
      dest.writeInt(1)
      it.writeToParcel(dest, flags)
    } ?: dest.writeInt(0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LaboratoryTestsSubject> = LaboratoryTestsSubjectCreator()
  }

  class LaboratoryTestsSubjectCreator : Parcelable.Creator<LaboratoryTestsSubject> {
    override fun createFromParcel(source: Parcel) = LaboratoryTestsSubject(
        source.readString(),
        source.readString(),
        source.readString(),
        if(source.readInt() == 0) null else SubjectFacility.CREATOR.createFromParcel(source)
    )

    override fun newArray(size: Int) = arrayOfNulls<LaboratoryTestsSubject>(size)
  }
}
