/*
 * Holds two descriptions and a due date, all nullable with null defaults, and passes them through
 * an Android Parcel as three strings.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MedicalPackSubject(val description: String? = null,
                              val additionalDescription: String? = null,
                              val dueDate: String? = null) : Parcelable {
    companion object {
        @kotlin.jvm.JvmField
        val CREATOR = object : Parcelable.Creator<MedicalPackSubject> {
            override fun createFromParcel(parcel: Parcel): MedicalPackSubject {
                // The constructor arguments are read in the order writeToParcel writes them;
                // swapping either side would silently mix up the fields.
                return MedicalPackSubject(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<MedicalPackSubject?> {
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
    }

}
