package pl.jalralin.moje.storage.database.main.entity

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * DTO model to send a historical action of a message
 */
@Keep
data class MessageReportRequest(
    val id: Long,
    val gid: String,
    val action: String,
    @SerializedName("actionDate")
    val action_date: String
)
