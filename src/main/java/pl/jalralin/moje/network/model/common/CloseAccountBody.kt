/*
 * Request body for closing an account; all three fields may be null.
 */
package pl.jalralin.moje.network.model.common

import pl.jalralin.moje.models.CloseAccountContext

import androidx.annotation.Keep

@Keep
data class CloseAccountBody(
    val context: CloseAccountContext?,
    val reason: String?,
    val denialContextCode: String?,
)
