/*
 * Lists the error codes that a parsed ErrorBody can carry.
 */
package pl.jalralin.moje.network.error

import androidx.annotation.Keep

@Keep
enum class ErrorCode {
    JWT_EXPIRED,
    UNKNOWN
}
