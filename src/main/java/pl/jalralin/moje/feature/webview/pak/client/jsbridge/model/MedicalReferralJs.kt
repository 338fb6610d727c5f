/*
 * Gathers a referral's access code, date, facility, procedure codes, doctor and patient, and
 * decides whether the referral is complete. Parcelling writes the fields in declaration order and
 * puts an int flag before each nested object, so the reader knows whether that object's fields
 * follow.
 */
package pl.jalralin.moje.feature.webview.pak.client.jsbridge.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MedicalReferralJs(
    val accessCode: String? = null,
    val creationDate: String? = null,
    val medicalFacility: MedicalFacilityJsBridge? = null,
    val medicalProcedureCodes: List<String>? = null,
    val doctor: DoctorJsBridge? = null,
    val patient: PatientJsBridge? = null,
) : Parcelable {
    /**
     * All five checks must pass, and accessCode is not checked. A null nested object fails through
     * the == true comparison, and the procedure list needs at least one entry.
     */
    fun isValid(): Boolean =
        creationDate.isNullOrBlank().not() &&
            medicalFacility?.isValid() == true &&
            medicalProcedureCodes.isNullOrEmpty().not() &&
            doctor?.isValid() == true &&
            patient?.isValid() == true

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessCode)
        parcel.writeString(creationDate)
        // 0 marks null, and 1 marks that the facility's own fields follow straight after, with no
        // length or type written.
        if (medicalFacility == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            medicalFacility.writeToParcel(parcel, flags)
        }
        // A null list is written in a form that createStringArrayList reads back as null, so this
        // field needs no flag.
        parcel.writeStringList(medicalProcedureCodes)
        if (doctor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            doctor.writeToParcel(parcel, flags)
        }
        if (patient == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            patient.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MedicalReferralJs> = MedicalReferralJsCreator()
    }

    class MedicalReferralJsCreator : Parcelable.Creator<MedicalReferralJs> {
        override fun createFromParcel(parcel: Parcel) = MedicalReferralJs(
            accessCode = parcel.readString(),
            creationDate = parcel.readString(),
            medicalFacility =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    MedicalFacilityJsBridge.CREATOR.createFromParcel(parcel)
                },
            medicalProcedureCodes = parcel.createStringArrayList(),
            doctor =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    DoctorJsBridge.CREATOR.createFromParcel(parcel)
                },
            patient =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PatientJsBridge.CREATOR.createFromParcel(parcel)
                }
        )

        override fun newArray(size: Int): Array<MedicalReferralJs?> = arrayOfNulls(size)
    }
}
