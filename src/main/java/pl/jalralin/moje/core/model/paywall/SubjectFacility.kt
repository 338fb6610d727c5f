/*
 * Pairs an optional facility name with an optional SubjectAddress for parcelling: the name string
 * is written first, then a 0/1 flag and, when the flag is 1, the address's seven strings.
 */
package pl.jalralin.moje.core.model.paywall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SubjectFacility(
        val name: String? = null,
        val address: SubjectAddress? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // A presence flag precedes the optional address
        if (address==null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            address.writeToParcel(dest,flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<SubjectFacility> {
        /**
         * Reads the name before the flag to mirror writeToParcel; a zero flag yields a null
         * address without reading any further data.
         */
        override fun createFromParcel(parcel: Parcel): SubjectFacility =
                SubjectFacility(
                        parcel.readString(),
                        if (parcel.readInt()==0) null
                        else SubjectAddress.createFromParcel(parcel)
                )

        override fun newArray(size: Int): Array<SubjectFacility?> = arrayOfNulls(size)
    }
}
