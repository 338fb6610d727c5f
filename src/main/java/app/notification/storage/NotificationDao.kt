package app.notification.storage

import androidx.lifecycle.LiveData
import pl.jalralin.moje.storage.database.main.entity.Notification

/** The notification table of MainDatabase (implemented by NotificationDaoImpl). */
interface NotificationDao {
    fun insert(data: Notification)

    /** NEW and SEEN notifications not yet expired at [time], newest first. */
    fun observeActive(time: Long): LiveData<List<Notification>>

    /** How many NEW notifications are not yet expired at [time]. */
    fun observeNewCount(time: Long): LiveData<Int>

    fun updateStatus(id: Long, status: String)

    /** The newest notification with this gid, or null. */
    fun findByGid(gid: String): Notification?
}
