/*
 * Pairs a nullable assent flag with a nullable list of Statement objects.
 */
package pl.jalralin.moje.network.model.statement

import androidx.annotation.Keep

@Keep
data class UserStatementsRequest(
        val assent: Boolean?,
        val requiredStatements: List<Statement>?
)
