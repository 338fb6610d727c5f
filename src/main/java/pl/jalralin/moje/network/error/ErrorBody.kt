package pl.jalralin.moje.network.error

import a7.c_2
import androidx.annotation.Keep

/**
 * Every field defaults to null, so any may be absent.
 */
@Keep
data class ErrorBody(
    @c_2("error")
    val apiGatewayError: ApiGatewayError? = null,
    val errorKey: ErrorKey? = null,
    val errorCode: ErrorCode? = null
)
