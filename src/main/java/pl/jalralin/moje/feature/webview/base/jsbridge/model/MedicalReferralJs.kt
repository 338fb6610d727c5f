package pl.jalralin.moje.feature.webview.base.jsbridge.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

/**
 * Data class representing medical referral JS.
 *
 * This class is used to transfer medical referral data.
 *
 * @property accessCode The access code for the medical referral.
 * @property creationDate The creation date for the medical referral.
 * @property medicalFacility The medical facility associated with the medical referral.
 * @property medicalProcedureCodes The medical procedure codes associated with the medical referral.
 * @property doctor The doctor associated with the medical referral.
 * @property patient The patient associated with the medical referral.
 */
@Keep
data class MedicalReferralJs(
    val accessCode: String? = null,
    val creationDate: String? = null,
    val medicalFacility: MedicalFacilityJsBridge? = null,
    val medicalProcedureCodes: List<String>? = null,
    val doctor: DoctorJsBridge? = null,
    val patient: PatientJsBridge? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Field order here is the parcel layout. createFromParcel reads the same six values
     * positionally, so any reordering or insertion must be mirrored there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(accessCode)
        writeString(creationDate)
        // Each nested object is preceded by an int flag: 0 means null, 1 means its fields follow.
        // The reader checks the flag before calling that type's CREATOR.
        if (medicalFacility == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Only the fields are written, not the class name, so the reader must know the
            // concrete type at this position.
            medicalFacility.writeToParcel(dest, flags)
        }
        // A null list round-trips as null through createStringArrayList, not as an empty list.
        writeStringList(medicalProcedureCodes)
        if (doctor == null) {
            writeInt(0)
        } else {
            writeInt(1)
            doctor.writeToParcel(dest, flags)
        }
        if (patient == null) {
            writeInt(0)
        } else {
            writeInt(1)
            patient.writeToParcel(dest, flags)
        }
    }

    /**
     * Determines if the medical referral is valid.
     *
     * This method checks that the creation date is not blank, the medical procedure codes are not empty,
     * and the medical facility, doctor and patient are all present and valid.
     *
     * @return True if the medical referral is valid, false otherwise.
     */
    fun isValid(): Boolean = creationDate != null && !creationDate.isBlank()
        && medicalFacility?.isValid() ?: false
        && medicalProcedureCodes?.isNotEmpty() ?: false
        && doctor?.isValid() == true
        && patient?.isValid() == true

    /**
     * Creator for Parcelable.
     */
    class MedicalReferralJsCreator : Parcelable.Creator<MedicalReferralJs> {
        /**
         * Reads must match writeToParcel exactly. One missed flag shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            MedicalReferralJs(
                readString(),
                readString(),
                readInt().run { if (this == 0) null else parcelableCreator<MedicalFacilityJsBridge>().createFromParcel(parcel) },
                createStringArrayList(),
                readInt().run { if (this == 0) null else parcelableCreator<DoctorJsBridge>().createFromParcel(parcel) },
                readInt().run { if (this == 0) null else parcelableCreator<PatientJsBridge>().createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int): Array<MedicalReferralJs?> = arrayOfNulls(size)
    }

    /**
     * Companion object for creating a Parcelable.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MedicalReferralJs> = MedicalReferralJsCreator()
    }
}
