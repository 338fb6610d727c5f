/*
 * Holds three optional strings and moves them through an Android Parcel as three strings in a
 * fixed order.
 */
package pl.jalralin.moje.core.model.paywall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SportSubject(
        val firstName: String? = null,
        val lastName: String? = null,
        val subscriptionType: String? = null
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(subscriptionType)
    }

    companion object CREATOR: Parcelable.Creator<SportSubject> {
        /**
         * Reads the strings in the order writeToParcel wrote them (first name, last name,
         * subscription type); swapping either side would silently mix up the fields, and null
         * strings are read back as null.
         */
        override fun createFromParcel(parcel: Parcel): SportSubject =
                SportSubject(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )

        override fun newArray(size: Int): Array<SportSubject?> = arrayOfNulls(size)
    }
}
