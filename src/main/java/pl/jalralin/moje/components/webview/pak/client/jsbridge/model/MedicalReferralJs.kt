/*
 * Bundles a medical referral from page scripts together with its facility, doctor, patient and
 * procedure codes. isValid accepts it only when every nested part is present and valid. The Parcel
 * form writes a presence flag before each nested object, so the reader knows whether to build that
 * object.
 */
package pl.jalralin.moje.components.webview.pak.client.jsbridge.model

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
    val patient: PatientJsBridge? = null

) : Parcelable {

    /**
     * accessCode is not checked, and the procedure list must exist and hold at least one code. A
     * null nested object fails its check, because null == true is false.
     */
    fun isValid(): Boolean {
        return !creationDate.isNullOrBlank() &&
                medicalFacility?.isValid() == true &&
                medicalProcedureCodes?.isEmpty() == false &&
                doctor?.isValid() == true &&
                patient?.isValid() == true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(accessCode)
            writeString(creationDate)
            // The int 0 means absent and 1 means a facility follows. createFromParcel reads this
            // int before it decides whether to read the nested fields.
            if (medicalFacility == null) {
                writeInt(0)
            } else {
                writeInt(1)
                medicalFacility.writeToParcel(this, flags)
            }
            // writeStringList records a null list separately, and createStringArrayList returns
            // null for it.
            writeStringList(medicalProcedureCodes)
            if (doctor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                doctor.writeToParcel(this, flags)
            }
            if (patient == null) {
                writeInt(0)
            } else {
                writeInt(1)
                patient.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MedicalReferralJs> {
        override fun createFromParcel(parcel: Parcel): MedicalReferralJs {
            // Reads in the same order as the write: two strings, then flag and facility, the
            // string list, flag and doctor, and flag and patient.
            return MedicalReferralJs(
                accessCode = parcel.readString(),
                creationDate = parcel.readString(),
                medicalFacility = if (parcel.readInt() == 0) null
                else MedicalFacilityJsBridge.createFromParcel(parcel),
                medicalProcedureCodes = parcel.createStringArrayList(),
                doctor = if (parcel.readInt() == 0) null
                else DoctorJsBridge.createFromParcel(parcel),
                patient = if (parcel.readInt() == 0) null
                else PatientJsBridge.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MedicalReferralJs?> {
            return arrayOfNulls(size)
        }
    }
}
