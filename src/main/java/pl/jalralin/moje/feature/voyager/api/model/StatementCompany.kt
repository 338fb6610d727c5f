/*
 * Carries a company's id, short name, full name and address, and parcels them as four nullable
 * strings.
 */
package pl.jalralin.moje.feature.voyager.api.model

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

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatementCompany> = object : Parcelable.Creator<StatementCompany> {
            override fun createFromParcel(parcel: Parcel): StatementCompany = StatementCompany(parcel)
            override fun newArray(size: Int): Array<StatementCompany?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them. readString and
     * writeString carry null themselves, so no presence flags are needed, unlike the list and Int
     * fields in CoverableDefinition.
     */
    private constructor(parcel: Parcel) : this(
        companyId = parcel.readString(),
        shortName = parcel.readString(),
        name = parcel.readString(),
        address = parcel.readString()
    )

    override fun describeContents(): Int = 0

    /**
     * A new field must be added at the same position here and in the Parcel constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(companyId)
        out.writeString(shortName)
        out.writeString(name)
        out.writeString(address)
    }
}
