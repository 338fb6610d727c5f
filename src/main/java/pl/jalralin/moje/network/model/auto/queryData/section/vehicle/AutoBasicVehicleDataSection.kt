/*
 * Holds a vehicle's type and registration number and moves them through an Android Parcel as two
 * nullable strings, which the nested creator reads back into the constructor.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.vehicle

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class AutoBasicVehicleDataSection(
    val type: String? = null,
    val registrationNumber: String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(registrationNumber)
    }

    class AutoBasicVehicleDataSectionCreator : Parcelable.Creator<AutoBasicVehicleDataSection> {
        override fun createFromParcel(source: Parcel): AutoBasicVehicleDataSection {
            // Arguments are evaluated left to right, so the first string read goes to type and the
            // second to registrationNumber, matching the write order.
            return AutoBasicVehicleDataSection(source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<AutoBasicVehicleDataSection?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AutoBasicVehicleDataSection> = AutoBasicVehicleDataSectionCreator()
    }
}
