package pl.jalralin.moje.storage.database.main.entity

import androidx.annotation.Keep

/**
 * Model class to catch historical information
 * about state of action from MESSAGES
 */
@Keep
data class MessageActions(
    var gid: String,
    var action: String,
    var actionDate: String,
    var isSend: String
) {
    /**
     * id lies outside the constructor, so equals, hashCode and copy ignore it.
     */
    var id: Long? = null

    companion object {
        /** Type of actions */
        const val INBOX_ACTION = "INBOX_ACTION"
        const val INBOX_OPENED = "INBOX_OPENED"
        const val NOTIFY_ACTION = "NOTIFY_ACTION"
        const val NOTIFY_OPENED = "NOTIFY_OPENED"

        /** Source from where is the request */
        const val SOURCE = "source"

        /** Status of sending historical actions */
        const val STATUS_NOT_SEND = "NOT_SEND"
        /**
         * isSend is a String holding one of these values, not a boolean.
         */
        const val STATUS_SEND = "SEND"

        /** Status for new messages - @see [Notification] */
        const val NEW = "NEW"
    }
}
