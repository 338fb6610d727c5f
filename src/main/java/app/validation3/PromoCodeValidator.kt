/*
 * Accepts any promo code that is not blank and at most 30 characters, emitting one result per
 * collection; no character rules apply.
 */
package app.validation3

import errors.ErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import text.LocalizedText

class PromoCodeValidator {

    fun validate(promoCode: String): Flow<ValidationResult> = flow {
        val result = when {
            promoCode.isBlank() -> ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.EMPTY))
            // A 30-character code still passes; 31 characters gives TOO_LONG.
            promoCode.length > 30 -> ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.TOO_LONG))
            else -> ValidationResult.Valid
        }

        emit(result)
    }
}
