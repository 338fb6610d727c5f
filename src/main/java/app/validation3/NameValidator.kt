/*
 * Validates a first or last name and emits one ValidationResult. Blank input gives REQUIRED. A
 * wrong length and a failed match against the shared person-name regex both give the same error
 * code, chosen by the NameField, so the caller cannot tell the two causes apart.
 */
package app.validation3

import errors.ErrorCode
import text.LocalizedText
import app.util5.ValidationPatterns
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NameValidator {

    private val validator = ValidationPatterns.personNameRegex()

    fun validateName(name: String, type: NameField): Flow<ValidationResult> = flow {
        val result = when {
            name.isBlank() -> ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.REQUIRED))

            // The range is inclusive, so a single character such as "A" fails here while 255
            // characters pass; the length check runs before the regex.
            name.length !in 2..255 -> {
                when (type) {
                    NameField.FIRST_NAME -> ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.INVALID_FIRST_NAME))
                    NameField.LAST_NAME -> ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.INVALID_LAST_NAME))
                }
            }

            !validator.matches(name) -> {
                when (type) {
                    NameField.FIRST_NAME -> ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.INVALID_FIRST_NAME))
                    NameField.LAST_NAME -> ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.INVALID_LAST_NAME))
                }
            }

            else -> ValidationResult.Valid
        }

        emit(result)
    }

    companion object {
        const val MAX_LENGTH = 8
    }
}
