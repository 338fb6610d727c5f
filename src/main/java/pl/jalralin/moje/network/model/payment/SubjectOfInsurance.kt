/*
 * Makes an insurance subject passable through an Android Parcel: one optional kind tag plus up to
 * seven optional typed subject parts, any mix of which may be set. writeToParcel and
 * CREATOR.createFromParcel must agree exactly on field order and on the presence-flag layout,
 * since a Parcel carries no field names.
 */
package pl.jalralin.moje.network.model.payment

import pl.jalralin.moje.core.model.paywall.PropertySubject
import pl.jalralin.moje.core.model.paywall.SportSubject

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Class represents subject of insurance
 */
@Keep
data class SubjectOfInsurance(val subjectType: SubjectType? = null,
                              val property: PropertySubject? = null,
                              val vehicle: VehicleSubject? = null,
                              val voyager: VoyagerSubject? = null,
                              val laboratoryTests: LaboratoryTestsSubject? = null,
                              val medicalPack: MedicalPackSubject? = null,
                              val medicalVisit: MedicalVisitSubject? = null,
                              val syriTro: SportSubject? = null): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Each field is written as an int flag, 0 for null or 1 for present, and only a present field
     * is followed by its data; for example subjectType VEHICLE with only vehicle set gives 1,
     * "VEHICLE", 0, 1, vehicle data, then five 0s.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if(subjectType == null) out.writeInt(0) else {
            out.writeInt(1)
            // Stored by constant name, so createFromParcel's valueOf throws if that name no longer
            // exists in SubjectType.
            out.writeString(subjectType.name)
        }
        if(property == null) out.writeInt(0) else {
            out.writeInt(1)
            // Nested data goes inline with no length prefix, so the nested type's own reader must
            // consume exactly what was written here.
            property.writeToParcel(out, flags)
        }
        if(vehicle == null) out.writeInt(0) else {
            out.writeInt(1)
            vehicle.writeToParcel(out, flags)
        }
        if(voyager == null) out.writeInt(0) else {
            out.writeInt(1)
            voyager.writeToParcel(out, flags)
        }

        if(laboratoryTests == null) out.writeInt(0) else {
            out.writeInt(1)
            laboratoryTests.writeToParcel(out, flags)
        }
        if(medicalPack == null) out.writeInt(0) else {
            out.writeInt(1)
            medicalPack.writeToParcel(out, flags)
        }
        if(medicalVisit == null) out.writeInt(0) else {
            out.writeInt(1)
            medicalVisit.writeToParcel(out, flags)
        }
        if(syriTro == null) out.writeInt(0) else {
            out.writeInt(1)
            syriTro.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SubjectOfInsurance> {
        override fun createFromParcel(parcel: Parcel): SubjectOfInsurance {
            // Arguments are evaluated left to right, reading flags and data in the same order
            // writeToParcel wrote them; swapping two lines shifts every later read.
            return SubjectOfInsurance(
                if(parcel.readInt() == 0) null else SubjectType.valueOf(parcel.readString()!!),
                if(parcel.readInt() == 0) null else PropertySubject.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else VehicleSubject.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else VoyagerSubject.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else LaboratoryTestsSubject.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else MedicalPackSubject.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else MedicalVisitSubject.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else SportSubject.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SubjectOfInsurance?> {
            return arrayOfNulls(size)
        }
    }
}
