/*
 * Represents a notification with a title and message, an optional expiry time, optional details,
 * and a status and date that can change. It makes itself Parcelable by writing each field in a
 * fixed order, and createFromParcel reads the fields back in exactly that order.
 */
package pl.jalralin.moje.models

import android.os.Parcel
import android.os.Parcelable

data class Notification(
    val id: Long,
    val gid: String,
    val title: String,
    val message: String,
    val expired: Long?,
    val type: String,
    val details: String?,
    var status: String,
    var date: Long,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(gid)
        out.writeString(title)
        out.writeString(message)
        // A Parcel has no nullable long, so an int marker comes first: 0 means null, 1 means a
        // long follows. For example, expired = 500 writes 1 and then 500.
        if (expired == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(expired)
        }
        out.writeString(type)
        // writeString accepts null, which is how missing details are stored.
        out.writeString(details)
        out.writeString(status)
        out.writeLong(date)
    }

    companion object CREATOR : Parcelable.Creator<Notification> {
        /**
         * Only details is read without !!, matching its nullable type; the expired marker is read
         * before its long.
         */
        override fun createFromParcel(parcel: Parcel): Notification {
            return Notification(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }
}
