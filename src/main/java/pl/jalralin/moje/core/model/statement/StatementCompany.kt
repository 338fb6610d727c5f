/*
 * Carries a company's id, short name, full name and address as nullable strings and passes them
 * through a Parcel. The four strings are written in the order companyId, shortName, name, address
 * and read back positionally, so reordering either side silently exchanges values.
 */
package pl.jalralin.moje.core.model.statement

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StatementCompany(
        val companyId: String? = null,
        val shortName: String? = null,
        val name: String? = null,
        val address: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<StatementCompany> {
        /**
         * Must mirror the write order in writeToParcel exactly.
         */
        override fun createFromParcel(parcel: Parcel): StatementCompany {
            return StatementCompany(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StatementCompany?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Parcel.writeString accepts null and readString returns it, so null fields survive the round
     * trip without extra flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(companyId)
        dest.writeString(shortName)
        dest.writeString(name)
        dest.writeString(address)
    }
}
