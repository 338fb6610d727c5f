/*
 * Bundles a notification entity with the source it came from as one Parcelable; the notification
 * is nested as its own parcelable, written first, and the source follows by enum name.
 */
package app.arguments

import android.os.Parcel
import android.os.Parcelable
import messaging.MessageSource
import pl.jalralin.moje.storage.database.main.entity.Notification

data class DashboardNotificationArguments(
    val notification: Notification,
    val messageSource: MessageSource
) : Parcelable {
    /**
     * This class's class loader is used to find the nested Notification class; the !! makes a null
     * nested value fail at once rather than build an instance without a notification.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(DashboardNotificationArguments::class.java.classLoader)!!,
        MessageSource.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(notification, flags)
        parcel.writeString(messageSource.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DashboardNotificationArguments> {
        override fun createFromParcel(parcel: Parcel): DashboardNotificationArguments {
            return DashboardNotificationArguments(parcel)
        }

        override fun newArray(size: Int): Array<DashboardNotificationArguments?> {
            return arrayOfNulls(size)
        }
    }
}
