/*
 * Wraps an optional SubjectAddress so it can cross Android Parcels: writeToParcel writes an int
 * flag and then the address strings, and createFromParcel reads the flag first, so both sides must
 * keep that order.
 */
package pl.jalralin.moje.core.model.paywall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PropertySubject(
        val address: SubjectAddress? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag precedes the optional address
        if (address == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            address.writeToParcel(dest,flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PropertySubject> {
        /**
         * A zero flag gives a null address; any other value makes SubjectAddress read its fields
         * from the current parcel position.
         */
        override fun createFromParcel(parcel: Parcel): PropertySubject =
                PropertySubject(
                        if (parcel.readInt()==0) null
                        else SubjectAddress.createFromParcel(parcel)
                )

        override fun newArray(size: Int): Array<PropertySubject?> =
                arrayOfNulls(size)
    }
}
