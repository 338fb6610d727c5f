/*
 * Holds one notification and carries it through a Parcel: writeToParcel writes the fields in
 * declaration order, and NotificationCreator reads them back in the same order, so the two must
 * change together.
 */
package pl.jalralin.moje.storage.database.main.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Notification(
    val id: Long,
    val gid: String,
    val title: String,
    val message: String,
    val expired: Long?,
    val type: String,
    val details: String?,
    var status: String,
    var date: Long
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeString(gid)
            writeString(title)
            writeString(message)
            // expired is nullable, so a 1 or 0 flag comes first; expired=500 writes 1 then 500,
            // and null writes only the 0.
            expired?.let {
                writeInt(1)
                writeLong(it)
            } ?: kotlin.run {
                writeInt(0)
            }
            writeString(type)
            // details is the only nullable string written, and readString returns it as null.
            writeString(details)
            writeString(status)
            writeLong(date)
        }
    }

    class NotificationCreator : Parcelable.Creator<Notification> {
        /**
         * Every read mirrors the write order; the !! reads throw if a non-null field comes back
         * null.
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
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Notification> = NotificationCreator()
    }
}
