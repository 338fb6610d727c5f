/*
 * Checks a name and, on each collection of the returned flow, emits a single ValidationResult. It
 * follows the same order as the street check but with a 32-character limit and the
 * latinAlnumTextRegex pattern. The parameter is named street even though it holds the name.
 */
package address

import errors.ErrorCode
import resources.StringResources
import text.LocalizedText
import app.util5.ValidationPatterns
import app.validation3.ValidationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NameValidator {

    private val nameValidator = lazy { ValidationPatterns.doublePunctuationRegex() }
    private val lazyNameValidator by nameValidator
    private val fallbackNameValidator = lazy { ValidationPatterns.latinAlnumTextRegex() }
    private val lazyFallbackNameValidator by fallbackNameValidator

    fun checkName(street: String): Flow<ValidationResult> = flow {
        when {
            // For example, 33 characters fail with TOO_LONG before the patterns are read. A blank
            // value of up to 32 characters is accepted.
            street.length > 32 -> {
                ValidationResult.ValidationError(LocalizedText.MaxLength(ErrorCode.TOO_LONG, 32))
            }
            street.isBlank() -> {
                ValidationResult.Valid
            }
        // The value must match the latinAlnumTextRegex pattern and must not match the
        // doublePunctuationRegex pattern; otherwise NAME_INVALID is emitted.
        lazyFallbackNameValidator.matches(street) && !lazyNameValidator.matches(street) -> {
            ValidationResult.Valid
        }
        else -> {
            ValidationResult.ValidationError(LocalizedText.UiTextRef(StringResources.NAME_INVALID))
        }
        }.also { emit(it) }
    }
}
