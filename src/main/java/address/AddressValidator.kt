/*
 * Checks a street value and, each time the returned cold flow is collected, emits a single
 * ValidationResult. The two pattern objects behind lazyStreetValidator and lazyFallbackValidator
 * are built only when first read, so a too-long or blank street never builds them.
 */
package address

import errors.ErrorCode
import resources.StringResources
import text.LocalizedText
import app.util5.ValidationPatterns
import app.validation3.ValidationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AddressValidator {

    private val streetValidator = lazy { ValidationPatterns.doublePunctuationRegex() }
    private val lazyStreetValidator by streetValidator
    private val fallbackValidator = lazy { ValidationPatterns.latinWordsRegex() }
    private val lazyFallbackValidator by fallbackValidator

    fun checkStreet(street: String): Flow<ValidationResult> = flow {
        // Order matters: the length test runs before the blank test, so a 91-character run of
        // spaces is reported as too long. A blank street of 90 characters or fewer passes.
        when  {
            street.length > 90 -> {
                ValidationResult.ValidationError(LocalizedText.MaxLength(ErrorCode.TOO_LONG, 90))
            }
            street.isBlank() -> {
                ValidationResult.Valid
            }
        // A street passes only if it matches the latinWordsRegex pattern and does not match the
        // doublePunctuationRegex pattern; either failure gives STREET_INVALID.
        lazyFallbackValidator.matches(street) && !lazyStreetValidator.matches(street) -> {
            ValidationResult.Valid
        }
        else -> {
            ValidationResult.ValidationError(LocalizedText.UiTextRef(StringResources.STREET_INVALID))
        }
        }.also { emit(it) }
    }
}
