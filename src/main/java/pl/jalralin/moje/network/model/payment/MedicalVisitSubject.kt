/*
 * Holds descriptions, a visit date and an optional facility, and writes them to an Android Parcel
 * as three strings plus a 0 or 1 flag that says whether facility fields follow.
 */
package pl.jalralin.moje.network.model.payment

import pl.jalralin.moje.core.model.paywall.SubjectFacility

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MedicalVisitSubject(val description: String? = null,
                               val additionalDescription: String? = null,
                               val visitDate: String? = null,
                               val facility: SubjectFacility? = null) : Parcelable {

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR = object : Parcelable.Creator<MedicalVisitSubject> {
            override fun createFromParcel(parcel: Parcel): MedicalVisitSubject {
                // Reads the three strings in write order, then the flag; 0 gives a null facility,
                // while any other value lets the facility's creator read on.
                return MedicalVisitSubject(parcel.readString(), parcel.readString(), parcel.readString(),
                        if (parcel.readInt() == 0) null else SubjectFacility.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<MedicalVisitSubject?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(additionalDescription)
        dest.writeString(visitDate)
        // Both writer and reader rely on this flag coming right after the visit date.
        if (facility == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            facility.writeToParcel(dest, flags)
        }
    }

}
