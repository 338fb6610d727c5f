/*
 * Wraps required statements; serializing succeeds only if each Statement is serializable.
 */
package pl.jalralin.moje.models

import java.io.Serializable

data class RequiredStatement(
    val requiredStatements: List<Statement>
) : Serializable
