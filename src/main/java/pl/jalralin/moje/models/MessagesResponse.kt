/*
 * Holds a single boolean messages flag, kept intact under code shrinking.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
data class MessagesResponse(val messages: Boolean)
