/*
 * Checks a card string and returns a cold flow that emits one ValidationResult each time it is
 * collected. Checks run in order and the first failure decides the result: blank gives EMPTY, then
 * too long or not matching the numeric pattern gives INVALID_CARD.
 */
package app.validation3

import app.util5.ValidationPatterns
import errors.ErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import text.LocalizedText

class CardValidator {

    private val validator: Regex = ValidationPatterns.numericIdRegex()

    fun validate(card: String): Flow<ValidationResult> = flow {
        val result = when {
            card.isBlank() -> {
                ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.EMPTY))
            }

            // Blank strings were rejected above, so in practice only strings longer than 30
            // characters fail here.
            card.length !in 1..30 -> {
                ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.INVALID_CARD))
            }

            !validator.matches(card) -> {
                ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.INVALID_CARD))
            }

            else -> {
                ValidationResult.Valid
            }
        }

        emit(result)
    }
}
