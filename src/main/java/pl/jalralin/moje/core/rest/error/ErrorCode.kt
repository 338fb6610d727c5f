/*
 * Error codes for an error body, kept whole by @Keep so their names stay readable.
 */
package pl.jalralin.moje.core.rest.error

import androidx.annotation.Keep

@Keep
enum class ErrorCode {
    JWT_EXPIRED,
    UNKNOWN,
}
