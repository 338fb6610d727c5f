/*
 * Holds string resource ids from app.R as plain vals for the caller to resolve. Several names look
 * alike but point to different resources, so editing one text leaves its look-alike unchanged.
 */
package errors

import app.R

/** The messages that forms and intents show when a value or an action fails, as string ids. */
object ErrorCode {
    val REQUIRED = R.string.error_required
    /**
     * EMPTY and emptyValue are separate resources, error_empty and error_empty_value.
     */
    val EMPTY = R.string.error_empty
    val INVALID_VALUE = R.string.error_invalid_value
    val OUT_OF_RANGE = R.string.error_out_of_range
    val TOO_LONG = R.string.error_too_long
    val WRONG_LENGTH = R.string.error_wrong_length
    val NON_DIGITS = R.string.error_non_digits
    val INVALID_PLATE = R.string.error_invalid_plate
    val INVALID_CARD = R.string.error_invalid_card
    /**
     * INVALID_REGON (error_invalid_regon) and invalidRegon (error_regon) are different strings.
     */
    val INVALID_REGON = R.string.error_invalid_regon
    val INVALID_PROMO_CODE = R.string.error_invalid_promo_code
    val INVALID_DISCOUNT_CARD = R.string.error_invalid_discount_card
    val DISCOUNT_CARD_DATA_MISMATCH = R.string.error_discount_card_data_mismatch
    val ZIP_REQUIRED = R.string.error_zip_required
    val ZIP_INVALID = R.string.error_zip_invalid
    val INVALID_POSTCODE = R.string.error_invalid_postcode
    val INVALID_PESEL = R.string.error_invalid_pesel
    /**
     * DUPLICATE_PESEL and duplicatedPeselError are separate resources, so a duplicate PESEL can
     * show either text depending on which name the caller uses.
     */
    val DUPLICATE_PESEL = R.string.error_duplicate_pesel
    val BIRTH_DATE_MISMATCH = R.string.error_birth_date_mismatch
    val INVALID_DATE = R.string.error_invalid_date
    val INVALID_EMAIL = R.string.error_invalid_email
    val INVALID_FIRST_NAME = R.string.error_invalid_first_name
    val INVALID_LAST_NAME = R.string.error_invalid_last_name
    /**
     * DIAL through WEBSITE each name, by their resource, the kind of app that is missing: dialer,
     * e-mail, calendar, map, URI handler, SMS or browser.
     */
    val DIAL = R.string.error_no_dial_app
    val EMAIL = R.string.error_no_email_app
    val CALENDAR = R.string.error_no_calendar_app
    val MAP = R.string.error_no_map_app
    val URI = R.string.error_no_uri_app
    val SMS = R.string.error_no_sms_app
    val WEBSITE = R.string.error_no_browser_app
    val emptyValue = R.string.error_empty_value
    val invalidValue = R.string.error_invalid_number
    val invalidRegon = R.string.error_regon
    val valueOutOfRange = R.string.error_value_out_of_range
    /**
     * Below-minimum and above-maximum have texts of their own besides valueOutOfRange, so a caller
     * can say which bound failed.
     */
    val valueBelowMin = R.string.error_value_below_min
    val valueAboveMax = R.string.error_value_above_max
    /**
     * The four comparison texts (greater than, greater or equal, less than, less or equal) are
     * separate ids, one for each kind of bound.
     */
    val mustBeGreaterThan = R.string.error_must_be_greater_than
    val mustBeGreaterOrEqual = R.string.error_must_be_greater_or_equal
    val mustBeLessThan = R.string.error_must_be_less_than
    val mustBeLessOrEqual = R.string.error_must_be_less_or_equal
    val duplicatedPeselError = R.string.error_duplicated_pesel
    val error_dialog_title = R.string.error_dialog_title
}
