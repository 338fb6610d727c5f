/*
 * Groups the string resource ids for notification channels and notifications. Each field holds an
 * int id, so callers turn it into text through a Context.
 */
package notification

import pl.jalralin.moje.R

/** The texts of the app's notifications and notification channels. */
object NotificationStrings {
    /**
     * These are plain vals, not const, so Java callers reach them through
     * NotificationStrings.INSTANCE getters.
     */
    val channelDescription = R.string.notification_channel_description
    val defaultChannelName = R.string.notification_default_channel
    val dataRefreshChannelName = R.string.notification_data_refresh_channel
    val doneTitle = R.string.notification_done_title
    val doneText = R.string.notification_done_text
    val fileDownloadedTitle = R.string.notification_file_downloaded_title
    val fileDownloadedText = R.string.notification_file_downloaded_text
    val downloadNotificationTitle = R.string.notification_download_title
    val refreshNotificationTitle = R.string.notification_refresh_title
}
