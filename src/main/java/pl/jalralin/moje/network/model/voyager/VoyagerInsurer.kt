/*
 * Stores an insurer's code, an optional student flag and a birth date, and copies them through a
 * Parcel in that order.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VoyagerInsurer(
    val code: String? = null,
    val student: Boolean? = null,
    val birthDate: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        // The argument is evaluated before the outer call runs. A non-null student therefore
        // writes presence flag 1 first and then 1 or 0 for its value, while null writes only 0.
        // createFromParcel reads the second int only when the flag is nonzero.
        dest.writeInt(
            if (student == null) {
                0
            } else {
                dest.writeInt(1)
                if (student) 1 else 0
            }
        )
        dest.writeString(birthDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoyagerInsurer> {
        override fun createFromParcel(parcel: Parcel): VoyagerInsurer {
            return VoyagerInsurer(
                parcel.readString(),
                student = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                },
                birthDate = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VoyagerInsurer?> {
            return arrayOfNulls(size)
        }
    }
}
