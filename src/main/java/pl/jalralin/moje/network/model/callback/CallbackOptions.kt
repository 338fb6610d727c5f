/*
 * Callback choices parsed with Gson; the JSON key topics fills topicOptions, and both lists may be
 * null.
 */
package pl.jalralin.moje.network.model.callback

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class CallbackOptions(
    @field:SerializedName("topics") val topicOptions: List<TopicOption>? = null,
    val timeOptions: List<TimeOption>? = null,
)
