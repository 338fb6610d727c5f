/*
 * Holds the list of required Statement objects and marks the holder Serializable.
 */
package pl.jalralin.moje.network.model.auth

import androidx.annotation.Keep
import pl.jalralin.moje.network.model.statement.Statement
import java.io.Serializable

@Keep
data class RequiredStatement(
    val requiredStatements: List<Statement>
) : Serializable
