/*
 * Creates the app's two notification channels and posts or builds notifications on them. File
 * notifications open the downloaded file with its MIME type through a view intent; the done
 * notification has no tap action. Both show a toast first and then skip posting when notifications
 * are disabled. The download and refresh builders return ongoing notifications on the data refresh
 * channel that open the intro screen, and leave posting to the caller. On Android 8 and later,
 * createChannels must run before posting or the notifications do not appear.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.intent.ActivityNavigator
import app.files.FileUriProvider
import app.util3.getNotificationManager
import app.util3.toast
import java.io.File
import logging.AppLogger

class NotificationHelper (

    private val context: Context,
    private val appNavigator: ActivityNavigator
) {
    private val notificationManager: NotificationManager =
        context.applicationContext.getNotificationManager()

    /**
     * Pre-incremented before each notify, so the first posted id is 1001. Each later post gets a
     * new id, so earlier notifications are kept rather than replaced.
     */
    private var notificationId = 1000

    private fun buildPendingIntent(): PendingIntent =
        appNavigator.introIntent(context).let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }

    private fun showCompleteToast() = context.toast(NotificationStrings.doneTitle)
    private fun showRefreshToast() = context.toast(NotificationStrings.fileDownloadedTitle)

    /**
     * Builds the Uri from a local path, whereas showPdfDownloaded takes a ready Uri and fixes the
     * type to application/pdf.
     */
    fun showDownloadedFile(fileName: String, path: String, mimetype: String) {
        val title = context.getString(NotificationStrings.fileDownloadedTitle)
        val text: String? = context.getString(NotificationStrings.fileDownloadedText, fileName)
        val file = File(path)
        val uri = FileUriProvider.getUri(context, file)
        showFileNotification(title, text, uri, mimetype)
    }

    fun showPdfDownloaded(fileName: String, uri: Uri) {
        val title = context.getString(NotificationStrings.fileDownloadedTitle)
        val text: String? = context.getString(NotificationStrings.fileDownloadedText, fileName)
        showFileNotification(title, text, uri, "application/pdf")
    }

    private fun showFileNotification(title: String, text: String?, uri: Uri, mimeType: String) {
        // The toast goes to the main looper so callers on background threads can use this method,
        // and it appears even when notifications are disabled.
        Handler(Looper.getMainLooper()).post { showRefreshToast() }
        if (!notificationManager.areNotificationsEnabled()) {
            AppLogger.instance.logInfo("Notifications disabled")
            return
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
            // Lets the app that opens the file read the Uri without holding its own permission to
            // it.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Every file notification uses request code 0. PendingIntents match on action, data and
        // type, so different URIs give distinct intents, while the same URI and type reuse the
        // existing one.
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val downloadUpdateNotification = NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setSubText(
                System.currentTimeMillis().toString()
            )
            .setAutoCancel(true)
            .build()
        notificationManager.notify(++notificationId, downloadUpdateNotification)
    }

    fun showDoneNotification() {
        Handler(Looper.getMainLooper()).post { showCompleteToast() }
        if (!notificationManager.areNotificationsEnabled()) {
            AppLogger.instance.logInfo("Notifications disabled")
            return
        }
        val downloadUpdateNotification = with(
            NotificationCompat.Builder(
                context,
                DEFAULT_CHANNEL_ID
            )
        ) {
            setSmallIcon(android.R.drawable.stat_sys_download_done)
            setContentTitle(context.getString(NotificationStrings.doneTitle))
            setContentText(context.getString(NotificationStrings.doneText))
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setAutoCancel(true)
        }.build()
        notificationManager.notify(++notificationId, downloadUpdateNotification)
    }


    /**
     * Not posted here, so the caller decides how to show it; it matches buildRefreshNotification
     * except for the title.
     */
    fun buildDownloadNotification(): Notification {
        val builder = NotificationCompat.Builder(context, DATA_REFRESH_CHANNEL_ID)
            .setContentTitle(context.getString(NotificationStrings.downloadNotificationTitle))
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentIntent(buildPendingIntent())
            .setAutoCancel(true)
            .setChannelId(DATA_REFRESH_CHANNEL_ID)

        // Ongoing, so the user cannot swipe it away.
        return builder.setOngoing(true).build()
    }

    fun buildRefreshNotification(): Notification {
        val builder = NotificationCompat.Builder(context, DATA_REFRESH_CHANNEL_ID)
            .setContentTitle(context.getString(NotificationStrings.refreshNotificationTitle))
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentIntent(buildPendingIntent())
            .setAutoCancel(true)
            .setChannelId(DATA_REFRESH_CHANNEL_ID)

        return builder.setOngoing(true).build()
    }

    /**
     * Creating a channel whose ID already exists only updates its name and description, so repeat
     * calls add no duplicate channels.
     */
    fun createChannels() {
        val description = context.getString(NotificationStrings.channelDescription)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val downloadUpdateChannel = NotificationChannel(
            DEFAULT_CHANNEL_ID,
            context.getString(NotificationStrings.defaultChannelName), importance
        )
        downloadUpdateChannel.description = description
        notificationManager.createNotificationChannel(downloadUpdateChannel)

        val channel =
            NotificationChannel(DATA_REFRESH_CHANNEL_ID, context.getString(NotificationStrings.dataRefreshChannelName), importance - 1)
        channel.description = description
        notificationManager.createNotificationChannel(channel)
    }

    companion object {
        const val DEFAULT_CHANNEL_ID = "PZU_CHANNEL_ID"
        const val DATA_REFRESH_CHANNEL_ID = "DATA_REFRESH_CHANNEL_ID"
    }

}
