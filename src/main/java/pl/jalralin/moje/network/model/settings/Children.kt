/*
 * Holds a child's identity fields, passes them between Android components through Parcel, and
 * converts them into a PatientData. writeToParcel and CREATOR.createFromParcel must keep the same
 * order: six strings, then an int presence flag, then a second int only when the Boolean is
 * non-null. getPatientData fills in defaults for the nullable full name and symptom-checker flag.
 */
package pl.jalralin.moje.network.model.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.util3.decodeBase64
import health2.PatientData

@Keep
data class Children(
    val cengurId: String? = null,
    val fullName: String? = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val pesel: String? = null,
    val birthDate: String? = null,
    val shouldPresentSymptomChecker: Boolean? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cengurId)
        dest.writeString(fullName)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(pesel)
        dest.writeString(birthDate)
        // A Boolean? has no direct Parcel write, so a presence flag comes before the value: true
        // writes 1 then 1, false writes 1 then 0, and null writes only 0.
        if (shouldPresentSymptomChecker == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (shouldPresentSymptomChecker) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getPatientData(): PatientData {
        // fullName is stored Base64-encoded and decoded here, and a null result becomes an empty
        // string.
        val fullName = fullName?.decodeBase64() ?: ""
        val shouldPresentSymptomChecker = shouldPresentSymptomChecker ?: false
        return PatientData(fullName, firstName, lastName, cengurId, pesel, birthDate, shouldPresentSymptomChecker, false)
    }

    companion object CREATOR : Parcelable.Creator<Children> {
        override fun createFromParcel(parcel: Parcel): Children {
            return Children(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // A leading 0 marks a null flag; otherwise the next int holds the value.
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<Children?> {
            return arrayOfNulls(size)
        }
    }
}
