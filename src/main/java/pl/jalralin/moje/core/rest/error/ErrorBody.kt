/*
 * An error response body. Both fields default to null, so a body missing either one still builds,
 * and @Keep keeps the class and its field names from being stripped or renamed.
 */
package pl.jalralin.moje.core.rest.error

import androidx.annotation.Keep

@Keep
data class ErrorBody(
    val errorKey: ErrorKey? = null,
    val errorCode: ErrorCode? = null
)
