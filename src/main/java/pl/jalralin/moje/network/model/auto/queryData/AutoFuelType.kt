/*
 * Holds a fuel type as an optional FuelType constant plus an optional name and moves both through
 * a Parcel. writeToParcel writes a presence flag, then the constant's name when present, then the
 * name string, and CREATOR reads them back in that order.
 */
package pl.jalralin.moje.network.model.auto.queryData

import ConditionCodes.FuelType

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AutoFuelType(
    val code: FuelType? = null,
    val name: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoFuelType> {
            // Reads must mirror writeToParcel. If the stored name matches no FuelType
            // constant, valueOf throws.
            override fun createFromParcel(parcel: Parcel): AutoFuelType = AutoFuelType(
                if (parcel.readInt() == 0) null else FuelType.valueOf(parcel.readString()!!),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<AutoFuelType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val codeValue = code
        if (codeValue == null) {
            // A 0 flag means no constant name follows, so the reader skips valueOf and leaves code
            // null.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(codeValue.name)
        }
        parcel.writeString(name)
    }
}
