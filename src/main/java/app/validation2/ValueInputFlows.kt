package app.validation2

import errors.ErrorCode
import text.LocalizedText
import app.resources.ids.StringIds
import app.util3.formatPrice
import app.util3.isAllDigits
import app.validation3.ValidationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Validation of a numeric value input.
 */
class ValueInputFlows {
    /**
     * errorText depending on current min and max value
     *
     * @param minVal minimum number of a value
     * @param maxVal maximum number of a value
     */
    private fun buildValueLimit(minVal: Int?, maxVal: Int?): LocalizedText.UiTextRef {
        // The formatted range is shown only when both bounds exist. Otherwise the generic
        // INVALID_VALUE is used.
        return if (minVal != null && maxVal != null) {
            LocalizedText.UiTextRef(
                StringIds.valueRange,
                minVal.toDouble().formatPrice(),
                maxVal.toDouble().formatPrice()
            )
        } else LocalizedText.UiTextRef(ErrorCode.INVALID_VALUE)
    }

    /**
     * Validates a value input
     *
     * @param valueInput current value input
     * @param minValue minimum allowed value
     * @param maxValue maximum allowed value
     * @return a cold Flow that emits a single [ValidationResult]:
     * - [ValidationResult.ValidationError] which holds value input error
     * - [ValidationResult.Valid] When validation passes.
     */

    fun valueInputFlow(
        valueInput: String,
        minValue: Int?, maxValue: Int?
    ): Flow<ValidationResult> = flow {

        val maxAreaLimitLength = 12
        // Digit strings longer than Int allows, e.g. "99999999999", become 0 and are then compared
        // with minValue.
        val numValue = valueInput.toIntOrNull() ?: 0
        val result = when {
            valueInput.isBlank() ->
                ValidationResult.ValidationError(
                    LocalizedText.UiTextRef(ErrorCode.REQUIRED)
                )

            // Non-digit input reports the allowed range rather than a format error.
            !valueInput.isAllDigits() ->
                ValidationResult.ValidationError(buildValueLimit(minValue, maxValue))

            valueInput.length > maxAreaLimitLength ->
                ValidationResult.ValidationError(buildValueLimit(minValue, maxValue))

            // A single "0" passes here. Leading zeros such as "05" get INVALID_VALUE.
            valueInput.startsWith("0") && valueInput.length > 1 ->
                ValidationResult.ValidationError(
                    LocalizedText.UiTextRef(ErrorCode.INVALID_VALUE)
                )

            // The range is checked only when both bounds are given. With either bound null, any
            // digit string of up to 12 characters passes.
            minValue != null && maxValue != null &&
            (numValue < minValue || numValue > maxValue) ->
                ValidationResult.ValidationError(buildValueLimit(minValue, maxValue))

            else -> ValidationResult.Valid
        }

        emit(result)
    }
}
