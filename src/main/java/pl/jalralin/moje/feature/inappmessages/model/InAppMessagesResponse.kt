/*
 * Wraps the message list, which defaults to empty but may still be null.
 */
package pl.jalralin.moje.feature.inappmessages.model

import androidx.annotation.Keep

@Keep
data class InAppMessagesResponse(
    val messages: List<InAppMessage>? = emptyList()
)
