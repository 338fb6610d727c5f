/*
 * Validates a phone number as a one-value flow, checking blank, then exact length, then digits
 * only, so the earliest failing check picks the error code. isValid collects that flow on the spot
 * for callers that want a Boolean.
 */
package app.validation3

import app.util3.isAllDigits
import errors.ErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import text.LocalizedText

class PhoneValidator {

    fun validate(phoneNumber: String): Flow<ValidationResult> = flow {
        val result = when {
            phoneNumber.isBlank() ->
                ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.EMPTY))

            // Length is tested before digits, so "12ab" reports WRONG_LENGTH rather than
            // NON_DIGITS.
            phoneNumber.length != PHONE_LENGTH ->
                ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.WRONG_LENGTH))

            !phoneNumber.isAllDigits() ->
                ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.NON_DIGITS))

            else ->
                ValidationResult.Valid
        }
        emit(result)
    }

    /** validate's answer, at once: the number is valid. */
    fun isValid(phoneNumber: String): Boolean = runBlocking { validate(phoneNumber).single() } is ValidationResult.Valid

    companion object {
        private const val PHONE_LENGTH = 9
    }
}
