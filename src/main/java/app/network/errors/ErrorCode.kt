package app.network.errors

/**
 * Why a call failed, as carried by ConnectionException.errorCause: NetworkErrorMapper reads it
 * from the error body's keywords, the interceptors set it for transport and session failures.
 */
enum class ErrorCode {
    UNKNOWN,
    NO_CONNECTION,
    USER_NOT_AUTHORIZED,
    INVALID_CREDENTIALS,
    UNAUTHORIZED_DEVICE,
    INVALID_ACCESS_TOKEN,
    UNAUTHORIZED,
    MISSING_ACCESS_TOKEN,
    INACTIVE_ACCOUNT,
    INVALID_GRANT,
    INVALID_REQUEST,
    USER_ACCOUNT_NOT_FOUND,
    USER_ACCOUNT_NOT_ACTIVE,
    TASK_LOCKED,
    USER_DEVICE_NOT_AUTHORIZED
}
