package dao

import app.notification.storage.MessageActionsStore
import pl.jalralin.moje.storage.database.main.entity.MessageReportRequest

/** The messages_actions table of MainDatabase: what the user did with a message, and its report. */
interface MessageActionsDao : MessageActionsStore {
    /** The actions not yet reported (is_send = NOT_SEND), as the report's rows. */
    fun getMessageReportRequests(): List<MessageReportRequest>

    fun updateMessageReportStatus(ids: List<Long>, status: String)
}
