package errors

import pl.jalralin.moje.R

/** The messages that the app shows for a failed action or an invalid input, as string resources. */
object ErrorCode {
    // No app on the device handles the intent.
    val CALENDAR = R.string.error_no_calendar_app
    val DIAL = R.string.error_no_dial_app
    val EMAIL = R.string.error_no_email_app
    val MAP = R.string.error_no_map_app
    val SMS = R.string.error_no_sms_app
    val URI = R.string.error_no_app_for_link
    val WEBSITE = R.string.error_no_browser_app

    // Form validation.
    val EMPTY = R.string.error_field_empty
    val REQUIRED = R.string.error_field_required
    val INVALID_VALUE = R.string.error_invalid_value
    val OUT_OF_RANGE = R.string.error_out_of_range
    val TOO_LONG = R.string.error_too_long
    val WRONG_LENGTH = R.string.error_wrong_length
    val NON_DIGITS = R.string.error_non_digits
    val INVALID_CARD = R.string.error_invalid_card
    val INVALID_PLATE = R.string.error_invalid_plate
    val INVALID_PROMO_CODE = R.string.error_invalid_promo_code
    val INVALID_REGON = R.string.error_invalid_regon
    val ZIP_INVALID = R.string.error_zip_invalid
    val ZIP_REQUIRED = R.string.error_zip_required
    val DISCOUNT_CARD_DATA_MISMATCH = R.string.error_discount_card_data_mismatch
}
