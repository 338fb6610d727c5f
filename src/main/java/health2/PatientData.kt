/*
 * Carries a patient's identity and screen flags between Android components through hand-written
 * Parcelable support. writeToParcel and the creator must handle fields in the same order: six
 * strings, then two booleans stored as ints. Adding or reordering a field means changing both
 * sides together.
 */
package health2

import android.os.Parcel
import android.os.Parcelable

data class PatientData(
    val patientName: String,
    val firstName: String?,
    val lastName: String?,
    var cengurId: String?,
    val pesel: String?,
    val birthDate: String?,
    val shouldPresentSymptomChecker: Boolean,
    val isParent: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(patientName)
            writeString(firstName)
            writeString(lastName)
            writeString(cengurId)
            writeString(pesel)
            writeString(birthDate)
            // Booleans go out as 1 or 0, and the creator maps any nonzero int back to true.
            writeInt(if (shouldPresentSymptomChecker) 1 else 0)
            writeInt(if (isParent) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PatientData> = PatientDataCreator()
    }

    internal class PatientDataCreator : Parcelable.Creator<PatientData> {
        override fun createFromParcel(parcel: Parcel): PatientData {
            return parcel.run {
                // Reads follow the write order. patientName is asserted non-null, so a parcel
                // holding null there throws.
                PatientData(
                    readString()!!,
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readInt() != 0,
                )
            }
        }

        override fun newArray(size: Int): Array<PatientData?> = arrayOfNulls<PatientData>(size)

    }
}
