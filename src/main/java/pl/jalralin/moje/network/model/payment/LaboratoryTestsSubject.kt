/*
 * Holds descriptions, a due date and an optional facility, and writes them to an Android Parcel as
 * three strings and then a presence flag. The facility's fields are nested only when the flag is
 * 1, so reader and writer must keep this exact order.
 */
package pl.jalralin.moje.network.model.payment

import pl.jalralin.moje.core.model.paywall.SubjectFacility

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LaboratoryTestsSubject(val description: String? = null,
                                  val additionalDescription: String? = null,
                                  val dueDate: String? = null,
                                  val facility: SubjectFacility? = null) : Parcelable {
    companion object {
        @kotlin.jvm.JvmField
        val CREATOR = object : Parcelable.Creator<LaboratoryTestsSubject> {
            override fun createFromParcel(parcel: Parcel): LaboratoryTestsSubject {
                return LaboratoryTestsSubject(parcel.readString(), parcel.readString(), parcel.readString(),
                        if (parcel.readInt() == 0) null else SubjectFacility.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<LaboratoryTestsSubject?> {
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
        dest.writeString(dueDate)
        // The 0 or 1 marker records whether a facility follows, because its fields are written
        // directly rather than as one nullable value.
        if (facility == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            facility.writeToParcel(dest, flags)
        }
    }

}
