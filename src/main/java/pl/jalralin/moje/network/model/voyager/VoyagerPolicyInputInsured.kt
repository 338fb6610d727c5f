/*
 * Holds one insured person's details and turns them into an Android Parcel and back again.
 * writeToParcel writes five strings and then the nullable student flag. InsuredCreator reads the
 * same fields in the same order, so the two methods must always change together.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VoyagerPolicyInputInsured(
    val code: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val birthDate: String? = null,
    val pesel: String? = null,
    val student: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(birthDate)
        dest.writeString(pesel)
        // Parcel has no nullable Boolean, so student is sent as a presence int and then a value
        // int: null writes 0, true writes 1 then 1, false writes 1 then 0.
        if (student == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (student) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerPolicyInputInsured> = InsuredCreator()
    }

    class InsuredCreator : Parcelable.Creator<VoyagerPolicyInputInsured> {
        override fun createFromParcel(parcel: Parcel): VoyagerPolicyInputInsured {
            // The read order must mirror writeToParcel, since a single missed read shifts every
            // later field.
            return VoyagerPolicyInputInsured(
                code = parcel.readString(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                birthDate = parcel.readString(),
                pesel = parcel.readString(),
                student = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<VoyagerPolicyInputInsured?> {
            return arrayOfNulls(size)
        }
    }
}
