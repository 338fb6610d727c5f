/*
 * Wraps a failed network call as an IOException whose message packs the HTTP code, cause, extra
 * note, body text, parsed error body and underlying exception into one string. The secondary
 * constructors set only the exception, cause and tag, or only the cause, so their response stays
 * null and httpCode is -1. reportToFirebase reads httpCode, errorCause and body to decide whether
 * to send a FirebaseHttpErrorException with those values to AppLogger.
 */
package pl.jalralin.moje.network.error

import app.network.errors.ErrorCode
import logging.AppLogger
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection

class ConnectionException(
    private val rawException: Exception? = null,
    val response: Response? = null,
    val body: String = "",
    val errorBody: ErrorBody? = null,
    val errorCause: ErrorCode = ErrorCode.UNKNOWN,
    private val additionalMessage: String? = null
) : IOException(
    "Code: ${response?.code}, " +
            "ErrorDescription: ${errorCause.name}, " +
            "AdditionalMessage: $additionalMessage, " +
            "HttpBody: '$body', " +
            "ErrorBody: '$errorBody', " +
            "RawException: $rawException"
) {
    /** The interceptors' form: the caught exception, the cause and where it was caught. */
    constructor(bodyError: Exception, errorCause: ErrorCode, errorTag: String) :
        this(rawException = bodyError, errorCause = errorCause, additionalMessage = errorTag)

    constructor(errorCode: ErrorCode) : this(errorCause = errorCode)

    /**
     * Falls back to -1 when no response exists, as with the ErrorCode-only constructor.
     */
    val httpCode: Int = response?.code ?: -1

    /** Reports HTTP errors other than authorization, statement-approval and locked (423) responses. */
    fun reportToFirebase(url: String?) {
        // A 500 with a plain body is reported, while any 401, any 423 or a missing response is
        // skipped.
        val conditionsForError = (httpCode != -1) &&
                (errorCause != ErrorCode.USER_NOT_AUTHORIZED) &&
                (httpCode != HttpURLConnection.HTTP_UNAUTHORIZED) &&
                !body.contains("statements_approval_required") &&
                (httpCode != 423)
        if (conditionsForError) {
            AppLogger.instance.logErrorWithParams(
                FirebaseHttpErrorException(), mapOf(
                    Pair("code", httpCode.toString()),
                    Pair("url", url.toString()),
                    Pair("cause", message.toString()),
                    Pair("body", body)
                ), true
            )
        }
    }

    companion object
}
