/*
 * Groups three nullable values describing an account closure: context, reason, denial code.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
data class CloseAccountBody(
        val context: CloseAccountContext?,
        val reason: String?,
        val denialContextCode: String?
)
