/*
 * Validates a plate number and emits one ValidationResult per collection: blank gives EMPTY, while
 * a length outside 3 to 8 or a mismatch with the shared alphanumeric pattern both give
 * INVALID_PLATE.
 */
package app.validation3

import app.util5.ValidationPatterns
import errors.ErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import text.LocalizedText

class PlateValidator {

    private val validator: Regex = ValidationPatterns.alphanumericCodeRegex()

    fun validate(plateNumber: String): Flow<ValidationResult> = flow {
        val result = when {
            plateNumber.isBlank() -> {
                ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.EMPTY))
            }

            // Length is checked before the regex, so a two-character plate such as "AB" fails here
            // without the pattern being tried.
            plateNumber.length !in 3..8 -> {
                ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.INVALID_PLATE))
            }

            !validator.matches(plateNumber) -> {
                ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.INVALID_PLATE))
            }

            else -> {
                ValidationResult.Valid
            }
        }

        emit(result)

    }
}
