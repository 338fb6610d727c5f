/*
 * Holds a person's first name, last name and pesel, and copies them through an Android Parcel as
 * three strings.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoPersonalData(
    val firstName: String? = null,
    val lastName: String? = null,
    val pesel: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel passes the three strings to the constructor by position. The write order
     * here must stay firstName, lastName, pesel to match.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(pesel)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AutoPersonalData> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AutoPersonalData> {
        override fun createFromParcel(parcel: Parcel): AutoPersonalData {
            return AutoPersonalData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AutoPersonalData?> {
            return arrayOfNulls(size)
        }
    }
}
