/*
 * Passes a code, two nullable Boolean flags and a birth date string through an Android Parcel,
 * with InsurerCreator reading each field in exactly the order writeToParcel writes it.
 */
package pl.jalralin.moje.feature.voyager.initial.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VoyagerInsurer(
    val code: String? = null,
    val student: Boolean? = null,
    val chronicallyIll: Boolean? = null,
    val birthDate: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null, so the strings need no separate presence flag.
        out.writeString(code)
        // Each nullable Boolean takes two ints, a presence flag and then 1 or 0, so null, false
        // and true write 0, then 1 0, then 1 1.
        if (student == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (student == true) 1 else 0)
        }
        if (chronicallyIll == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (chronicallyIll == true) 1 else 0)
        }
        out.writeString(birthDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerInsurer> = InsurerCreator()
    }

    class InsurerCreator : Parcelable.Creator<VoyagerInsurer> {
        override fun createFromParcel(parcel: Parcel): VoyagerInsurer = VoyagerInsurer(
            code = parcel.readString(),
            student = if (parcel.readInt() == 0) {
                null
            } else {
                // Any nonzero value reads as true, which matches the 1 written for true.
                parcel.readInt() != 0
            },
            chronicallyIll = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            },
            birthDate = parcel.readString(),
        )

        override fun newArray(size: Int): Array<VoyagerInsurer?> = arrayOfNulls(size)

    }

}
