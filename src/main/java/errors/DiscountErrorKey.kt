package errors

import androidx.annotation.Keep

/** What the backend sends for a discount error key; the constants are the ones the app reads. */
@Keep
enum class DiscountErrorKey {
    DISCOUNT_CODE_IS_USED,
    DISCOUNT_CODE_NOT_AVAILABLE_FOR_APPOINTMENT_CHANNEL,
    EXPIRED_DISCOUNT_CODE,
    GIVEN_CLINIC_IS_NOT_CONNECTED_WITH_DISCOUNT_CODE,
    INCORRECT_DISCOUNT_CODE,
    MAX_LENGTH_EXCEEDED,
    NO_PACKAGE_CONNECTED_WITH_DISCOUNT_CODE,
    NO_SERVICE_CONNECTED_WITH_DISCOUNT_CODE
}
