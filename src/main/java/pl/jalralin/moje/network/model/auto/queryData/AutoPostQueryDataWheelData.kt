/*
 * Carries an optional SteeringWheel value across an Android Parcel by writing a presence flag and,
 * when a value exists, the constant's name.
 */
package pl.jalralin.moje.network.model.auto.queryData

import steering.SteeringWheel
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AutoPostQueryDataWheelData(val value: SteeringWheel? = null) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AutoPostQueryDataWheelData> {
        override fun createFromParcel(parcel: Parcel): AutoPostQueryDataWheelData =
            AutoPostQueryDataWheelData(
                when (parcel.readInt()) {
                    // A zero flag means nothing else was written. Any other flag reads the name
                    // and maps it back through valueOf, which throws if the name matches no
                    // constant.
                    0 -> null
                    else -> SteeringWheel.valueOf(parcel.readString()!!)
                }
            )

        override fun newArray(size: Int): Array<AutoPostQueryDataWheelData?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        when (value) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeString(value.name)
            }
        }
    }
}
