/*
 * Holds an optional subject type and up to seven optional subject payloads, and moves them through
 * an Android Parcel. writeToParcel writes each field in declaration order as an int flag (0 for
 * null, 1 for present), followed by the value when present. The private Parcel constructor reads
 * them back in that same order, so the two must change together. Nested subjects are written by
 * their own writeToParcel and read back by their own CREATOR.
 */
package pl.jalralin.moje.core.model.paywall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SubjectOfInsurance(
  val subjectType: SubjectType? = null,
  val property: PropertySubject? = null,
  val vehicle: VehicleSubject? = null,
  val voyager: VoyagerSubject? = null,
  val laboratoryTests: LaboratoryTestsSubject? = null,
  val medicalPack: MedicalPackSubject? = null,
  val medicalVisit: MedicalVisitSubject? = null,
  val syriTro: SportSubject? = null
) : Parcelable {
  /**
   * Kotlin evaluates these arguments left to right, so each flag is read just before its payload;
   * a nonzero flag triggers the payload read, and valueOf throws if the stored name matches no
   * SubjectType constant.
   */
  private constructor(`in`: Parcel) : this(
    `in`.readInt().takeIf { it != 0 }?.let { SubjectType.valueOf(`in`.readString()!!) },
    `in`.readInt().takeIf { it != 0 }?.let { PropertySubject.CREATOR.createFromParcel(`in`) },
    `in`.readInt().takeIf { it != 0 }?.let { VehicleSubject.CREATOR.createFromParcel(`in`) },
    `in`.readInt().takeIf { it != 0 }?.let { VoyagerSubject.CREATOR.createFromParcel(`in`) },
    `in`.readInt().takeIf { it != 0 }?.let { LaboratoryTestsSubject.CREATOR.createFromParcel(`in`) },
    `in`.readInt().takeIf { it != 0 }?.let { MedicalPackSubject.CREATOR.createFromParcel(`in`) },
    `in`.readInt().takeIf { it != 0 }?.let { MedicalVisitSubject.CREATOR.createFromParcel(`in`) },
    `in`.readInt().takeIf { it != 0 }?.let { SportSubject.CREATOR.createFromParcel(`in`) }
  )

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The enum goes in by name rather than ordinal, so reordering SubjectType constants keeps
    // parcels readable but renaming one does not.
    if (subjectType == null) dest.writeInt(0) else {dest.writeInt(1); dest.writeString(subjectType.name)}
    if (property == null) dest.writeInt(0) else {dest.writeInt(1); property.writeToParcel(dest, flags)}
    if (vehicle == null) dest.writeInt(0) else {dest.writeInt(1); vehicle.writeToParcel(dest, flags)}
    if (voyager == null) dest.writeInt(0) else {dest.writeInt(1); voyager.writeToParcel(dest, flags)}
    if (laboratoryTests == null) dest.writeInt(0) else {dest.writeInt(1); laboratoryTests.writeToParcel(dest, flags)}
    if (medicalPack == null) dest.writeInt(0) else {dest.writeInt(1); medicalPack.writeToParcel(dest, flags)}
    if (medicalVisit == null) dest.writeInt(0) else {dest.writeInt(1); medicalVisit.writeToParcel(dest, flags)}
    // syriTro carries a SportSubject and takes the last slot, matching SportSubject.CREATOR at the
    // end of the constructor.
    if (syriTro == null) dest.writeInt(0) else {dest.writeInt(1); syriTro.writeToParcel(dest, flags)}
  }

  /**
   * Zero declares that the parcel holds no special objects such as file descriptors.
   */
  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SubjectOfInsurance> = object : Parcelable.Creator<SubjectOfInsurance> {
      override fun createFromParcel(parcel: Parcel): SubjectOfInsurance = SubjectOfInsurance(parcel)
      override fun newArray(size: Int): Array<SubjectOfInsurance?> = arrayOfNulls(size)
    }
  }
}
