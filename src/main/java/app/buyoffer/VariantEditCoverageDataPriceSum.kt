/*
 * Carries a nullable id, code and option code across Android Parcel boundaries.
 */
package app.buyoffer

import android.os.Parcel
import android.os.Parcelable

data class VariantEditCoverageDataPriceSum(
    val id: String?,
    val code: String?,
    val optionCode: String?) : Parcelable {

    /**
     * Parcel data is positional, so createFromParcel must read these strings in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(code)
        parcel.writeString(optionCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VariantEditCoverageDataPriceSum> {
            override fun createFromParcel(parcel: Parcel): VariantEditCoverageDataPriceSum {
                // Reads the three strings back in write order, and a null written by writeString
                // comes back as null.
                return VariantEditCoverageDataPriceSum(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Parcelable.Creator requires this to build typed arrays.
            override fun newArray(size: Int): Array<VariantEditCoverageDataPriceSum?> {
                return arrayOfNulls(size)
            }
        }
    }
}
