/*
 * Records an action on the message identified by gid, together with its action date and a send
 * flag held as a string rather than a boolean.
 */
package pl.jalralin.moje.models

data class MessageActions(
    var gid: String,
    var action: String,
    var actionDate: String,
    var isSend: String,
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy, and stays
     * null until assigned.
     */
    var id: Long? = null

    companion object {
        const val NEW = "NEW"
        const val NOTIFY_OPENED = "NOTIFY_OPENED"
        const val NOTIFY_ACTION = "NOTIFY_ACTION"
        const val INBOX_OPENED = "INBOX_OPENED"
        const val INBOX_ACTION = "INBOX_ACTION"
        const val SOURCE = "source"
        const val STATUS_NOT_SEND = "NOT_SEND"
        const val STATUS_SEND = "SEND"
    }
}
