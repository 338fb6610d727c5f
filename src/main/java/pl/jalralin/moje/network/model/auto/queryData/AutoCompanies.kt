/*
 * Holds a company's id, short name, full name and address, and moves them through an Android
 * Parcel as four strings.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoCompanies(
    val companyId: String? = null,
    val shortName: String? = null,
    val name: String? = null,
    val address: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the four strings in constructor order, and createFromParcel reads them back by
     * position in the same order. Reordering fields on either side silently swaps values.
     * writeString accepts null, so no presence marker is needed.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(companyId)
        dest.writeString(shortName)
        dest.writeString(name)
        dest.writeString(address)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AutoCompanies> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AutoCompanies> {
        override fun createFromParcel(parcel: Parcel): AutoCompanies {
            return AutoCompanies(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AutoCompanies?> {
            return arrayOfNulls(size)
        }
    }
}
