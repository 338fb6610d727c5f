/*
 * Turns a failed OkHttp response into a ConnectionException that carries the raw body text, the
 * body parsed by Gson as ErrorBody, a Retrofit HttpException and an ErrorCode. The body is read
 * into a string once, and that string drives both the JSON parse and the error-code lookup. The
 * lookup does case-insensitive substring matching, and the first matching branch wins.
 */
package app.network.errors

import com.google.gson.Gson
import logging.AppLogger
import okhttp3.Response
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.error.ErrorBody
import retrofit2.HttpException

object NetworkErrorMapper {

    fun mapError(response: Response): ConnectionException {
        val rawErrorResponse = response.body?.string() ?: ""

        // If parsing fails, the exception is logged and errorBody becomes null, so the mapping
        // still completes with the raw text and an error code.
        val errorBody = try {
            Gson().fromJson(rawErrorResponse, ErrorBody::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }

        // This is null when the response has no body, and the ConnectionException then gets a null
        // HttpException.
        val httpException = response.body?.let { HttpException(retrofit2.Response.error<Any>(it, response)) }

        // Branch order matters, because the checks are substring matches: "unauthorized_device"
        // must be tested before "unauthorized", or a body containing "unauthorized_device" would
        // be mapped to UNAUTHORIZED. A body such as {"error":"INVALID_GRANT"} matches the
        // invalid_grant branch because ignoreCase is true.
        val errorCode = when {
            rawErrorResponse.contains("invalid_credentials", true) -> {
                ErrorCode.INVALID_CREDENTIALS
            }

            rawErrorResponse.contains("unauthorized_device", true) -> {
                ErrorCode.UNAUTHORIZED_DEVICE
            }

            rawErrorResponse.contains("invalid_access_token", true) -> {
                ErrorCode.INVALID_ACCESS_TOKEN
            }

            rawErrorResponse.contains("unauthorized", true) -> {
                ErrorCode.UNAUTHORIZED
            }

            rawErrorResponse.contains("missing_access_token", true) -> {
                ErrorCode.MISSING_ACCESS_TOKEN
            }

            rawErrorResponse.contains("inactive_account", true) -> {
                ErrorCode.INACTIVE_ACCOUNT
            }

            rawErrorResponse.contains("invalid_grant", true) -> {
                ErrorCode.INVALID_GRANT
            }

            rawErrorResponse.contains("invalid_request", true) -> {
                ErrorCode.INVALID_REQUEST
            }

            rawErrorResponse.contains("user_account_not_found", true) -> {
                ErrorCode.USER_ACCOUNT_NOT_FOUND
            }

            rawErrorResponse.contains("user_account_not_active", true) -> {
                ErrorCode.USER_ACCOUNT_NOT_ACTIVE
            }

            rawErrorResponse.contains("task_locked", true) -> {
                ErrorCode.TASK_LOCKED
            }

            rawErrorResponse.contains("user_device_not_authorized", true) -> {
                ErrorCode.USER_DEVICE_NOT_AUTHORIZED
            }

            else -> {
                // This also covers an absent or empty body, since rawErrorResponse is then an
                // empty string that contains none of the keys.
                ErrorCode.UNKNOWN
            }
        }

        return ConnectionException(
            httpException,
            response,
            rawErrorResponse,
            errorBody,
            errorCode
        )
    }
}
