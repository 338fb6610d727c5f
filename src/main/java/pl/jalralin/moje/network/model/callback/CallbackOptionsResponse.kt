/*
 * Response wrapper for the callback choices; callbackOptions is null when the server omits it.
 */
package pl.jalralin.moje.network.model.callback

import androidx.annotation.Keep

@Keep
data class CallbackOptionsResponse(
    val callbackOptions: CallbackOptions? = null,
)
