/*
 * Models a medical pack entry with a description, an extra description and a due date, all
 * optional and defaulting to null. writeToParcel stores the three strings in declaration order,
 * and MedicalPackSubjectCreator reads them back positionally, with no flags because no field is a
 * nested object.
 */
package pl.jalralin.moje.core.model.paywall

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MedicalPackSubject(
    val description: String? = null,
    val additionalDescription: String? = null,
    val dueDate: String? = null
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The sequence must match createFromParcel exactly, since strings carry no field names.
    dest.writeString(description)
    dest.writeString(additionalDescription)
    dest.writeString(dueDate)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MedicalPackSubject> = MedicalPackSubjectCreator()
  }

  class MedicalPackSubjectCreator : Parcelable.Creator<MedicalPackSubject> {
    override fun createFromParcel(source: Parcel) = MedicalPackSubject(
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun newArray(size: Int) = arrayOfNulls<MedicalPackSubject>(size)
  }
}
