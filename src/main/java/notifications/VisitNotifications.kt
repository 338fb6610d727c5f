package notifications

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import pl.jalralin.moje.R
import notification.NotificationHelper

/** The notification PostVisitService runs in the foreground with while it books a visit. */
class VisitNotifications(private val context: Context) {

    fun build(): Notification =
        NotificationCompat.Builder(context, NotificationHelper.DATA_REFRESH_CHANNEL_ID)
            .setContentTitle(context.getString(R.string.health_slow_pak_text))
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setOngoing(true)
            .build()
}
