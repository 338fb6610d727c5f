/*
 * Pairs an optional response type with a required status and parcels both as enum names. The type
 * is preceded by a presence int, and the reader must follow that same order.
 */
package pl.jalralin.moje.network.model.auto.initialData

import enums.ResponseType
import enums.ResponseStatus

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class AutoPutProcessQueryDataResponse(
    val type: ResponseType?,
    val status: ResponseStatus
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The constant's name is written so that valueOf can map it back when reading.
            parcel.writeString(type.name)
        }

        parcel.writeString(status.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoPutProcessQueryDataResponse> {
            override fun createFromParcel(parcel: Parcel): AutoPutProcessQueryDataResponse {
                // The name is read only when the presence int is non-zero; valueOf throws if the
                // name matches no ResponseType constant.
                val type = if (parcel.readInt() != 0) ResponseType.valueOf(parcel.readString()!!) else null
                // Status is always written after the optional type, so it is read unconditionally
                // here.
                val status = ResponseStatus.valueOf(parcel.readString()!!)
                return AutoPutProcessQueryDataResponse(type, status)
            }

            override fun newArray(size: Int): Array<AutoPutProcessQueryDataResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
