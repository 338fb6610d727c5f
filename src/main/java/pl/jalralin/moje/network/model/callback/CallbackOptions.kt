package pl.jalralin.moje.network.model.callback

import a7.c_2
import androidx.annotation.Keep

@Keep
data class CallbackOptions(
    @field:c_2("topics") val topicOptions: List<TopicOption>? = null,
    val timeOptions: List<TimeOption>? = null,
)
