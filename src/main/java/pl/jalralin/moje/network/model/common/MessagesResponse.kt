/*
 * Response with one boolean flag named messages.
 */
package pl.jalralin.moje.network.model.common

import androidx.annotation.Keep

@Keep
data class MessagesResponse(val messages: Boolean)
