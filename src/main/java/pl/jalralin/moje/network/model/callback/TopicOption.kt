/*
 * A callback topic choice that pairs a topic code and name with a product code and name, all
 * nullable.
 */
package pl.jalralin.moje.network.model.callback

import androidx.annotation.Keep

@Keep
data class TopicOption(
    val topicCode: String? = null,
    val topicName: String? = null,
    val productCode: String? = null,
    val productName: String? = null,
)
