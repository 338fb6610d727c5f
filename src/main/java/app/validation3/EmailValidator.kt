/*
 * Emits one ValidationResult for an email string: blank input gives REQUIRED, text that does not
 * fully match the shared email regex gives INVALID_EMAIL, and anything else is Valid.
 */
package app.validation3

import errors.ErrorCode
import text.LocalizedText
import app.util5.ValidationPatterns
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EmailValidator {

    private val validator = ValidationPatterns.emailRegex()

    fun validateEmail(email: String): Flow<ValidationResult> = flow {
        val result = when {
            email.isBlank() -> ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.REQUIRED))

            // Regex.matches requires the whole string to fit the pattern, not just a substring of
            // it.
            !validator.matches(email) -> ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.INVALID_EMAIL))

            else -> ValidationResult.Valid
        }

        emit(result)
    }
}
