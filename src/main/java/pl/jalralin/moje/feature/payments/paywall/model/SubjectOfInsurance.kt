/*
 * Holds the optional insured subject of a payment, with one nullable field per kind, and writes it
 * to an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must agree field for
 * field. Each field is preceded by an int marker, 0 for null and 1 for present, followed by that
 * object's own parcel data. The fixed order is subjectType, property, vehicle, voyager,
 * laboratoryTests, medicalPack, medicalVisit. Adding, removing or reordering a field means
 * changing both sides together.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.core.model.paywall.PropertySubject
import pl.jalralin.moje.network.model.payment.VehicleSubject
import pl.jalralin.moje.network.model.payment.VoyagerSubject

@Keep
data class SubjectOfInsurance(
    val subjectType: SubjectType? = null,
    val property: PropertySubject? = null,
    val vehicle: VehicleSubject? = null,
    val voyager: VoyagerSubject? = null,
    val laboratoryTests: LaboratoryTestsSubject? = null,
    val medicalPack: MedicalPackSubject? = null,
    val medicalVisit: MedicalVisitSubject? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectOfInsurance> = object : Parcelable.Creator<SubjectOfInsurance> {
            // Kotlin evaluates these constructor arguments left to right, so each readInt consumes
            // the marker of the next field in write order. For example, markers reading
            // 1,0,0,0,0,0,0 yield only subjectType, with the rest null. SubjectType.valueOf throws
            // IllegalArgumentException if the stored name matches no constant.
            override fun createFromParcel(source: Parcel): SubjectOfInsurance = SubjectOfInsurance(
                if (source.readInt() == 0) null else SubjectType.valueOf(source.readString()!!),
                if (source.readInt() == 0) null else PropertySubject.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else VehicleSubject.CREATOR.createFromParcel(
                    source
                ),
                if (source.readInt() == 0) null else VoyagerSubject.CREATOR.createFromParcel(
                    source
                ),
                if (source.readInt() == 0) null else LaboratoryTestsSubject.CREATOR.createFromParcel(
                    source
                ),
                if (source.readInt() == 0) null else MedicalPackSubject.CREATOR.createFromParcel(
                    source
                ),
                if (source.readInt() == 0) null else MedicalVisitSubject.CREATOR.createFromParcel(
                    source
                ),
            )

            override fun newArray(size: Int): Array<SubjectOfInsurance?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // The type is stored by enum name rather than ordinal, so reordering SubjectType constants
        // does not change how it reads back, but renaming one does.
        if (this.subjectType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(this.subjectType.name)
        }
        if (this.property == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.property.writeToParcel(out, flags)
        }
        if (this.vehicle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.vehicle.writeToParcel(out, flags)
        }
        if (this.voyager == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.voyager.writeToParcel(out, flags)
        }
        if (this.laboratoryTests == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.laboratoryTests.writeToParcel(out, flags)
        }
        if (this.medicalPack == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.medicalPack.writeToParcel(out, flags)
        }
        if (this.medicalVisit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.medicalVisit.writeToParcel(out, flags)
        }
    }
}
