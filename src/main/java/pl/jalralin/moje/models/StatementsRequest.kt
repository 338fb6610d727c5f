/*
 * Carries an optional assent flag with an optional list of required statements.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
data class StatementsRequest(
    val assent: Boolean?,
    val requiredStatements: List<Statement>?
)
