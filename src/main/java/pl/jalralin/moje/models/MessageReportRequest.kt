/*
 * A message action report request; @Keep preserves it under code shrinking.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessageReportRequest(
    val id: Long,
    val gid: String,
    val action: String,
    @field:SerializedName("actionDate")
    val action_date: String,
)
