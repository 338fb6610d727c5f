package pl.jalralin.moje.storage.database.main.entity

import a7.c_2
import androidx.annotation.Keep

/**
 * DTO model to send a historical action of a message
 */
@Keep
data class MessageReportRequest(
    val id: Long,
    val gid: String,
    val action: String,
    @c_2("actionDate")
    val action_date: String
)
