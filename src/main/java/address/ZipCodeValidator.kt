/*
 * Checks a postal code and emits one ValidationResult per collection. Unlike the street and name
 * checks, a blank value is an error here.
 */
package address

import errors.ErrorCode
import text.LocalizedText
import app.util5.ValidationPatterns
import app.validation3.ValidationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ZipCodeValidator {

    /**
     * Built eagerly when the validator is constructed, not lazily like the patterns in the other
     * validators.
     */
    private val zipCodeValidator = ValidationPatterns.postalCodeRegex()

    fun checkZipCode(zipCode: String): Flow<ValidationResult> = flow {
        when  {
            // Blank input reports ZIP_REQUIRED before the pattern is tried, so it never yields
            // ZIP_INVALID.
            zipCode.isBlank() -> {
                ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.ZIP_REQUIRED))
            }
        !zipCodeValidator.matches(zipCode) -> {
            ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.ZIP_INVALID))
        }
        else -> {
            ValidationResult.Valid
        }
        }.also { emit(it) }
    }
}
