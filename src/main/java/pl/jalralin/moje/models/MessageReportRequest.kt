package pl.jalralin.moje.models

import androidx.annotation.Keep
import mc.c_2

/**
 * The "actionDate" annotation is put on the backing field of action_date, not on the constructor
 * parameter.
 */
@Keep
data class MessageReportRequest(
    val id: Long,
    val gid: String,
    val action: String,
    @field:c_2("actionDate")
    val action_date: String,
)
