/*
 * Holds an optional process instance ID and makes it Parcelable as one nullable string.
 * writeToParcel and createFromParcel each touch exactly that one string, so a null ID comes back
 * as null.
 */
package pl.jalralin.moje.network.model.auto.initialData

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AutoProcessIdStartResponse(val processInstanceId: String? = null): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(processInstanceId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoProcessIdStartResponse> {
            override fun createFromParcel(parcel: Parcel): AutoProcessIdStartResponse {
                // The constructor takes readString's result directly, including null.
                return AutoProcessIdStartResponse(parcel.readString())
            }

            override fun newArray(size: Int): Array<AutoProcessIdStartResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
