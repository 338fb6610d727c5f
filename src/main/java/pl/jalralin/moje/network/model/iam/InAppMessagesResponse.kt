/*
 * Wraps a list of in-app messages, defaulting to empty, though an explicit null is still allowed.
 */
package pl.jalralin.moje.network.model.iam

import androidx.annotation.Keep

@Keep
data class InAppMessagesResponse(
    val messages: List<InAppMessage>? = emptyList()
)
