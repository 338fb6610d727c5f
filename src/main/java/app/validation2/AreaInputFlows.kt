package app.validation2

import app.resources.ids.StringIds
import app.validation3.ValidationResult
import homepath.HomePathType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.util3.isAllDigits
import errors.ErrorCode
import text.LocalizedText

/**
 * Validation of the area input.
 */
class AreaInputFlows {
    /**
     * minimum area depending on the property type
     *
     * @param ownerType type of the insured property.
     * @return 15 for houses and apartments, 1 otherwise
     */
    private fun getAreaLimit(ownerType: HomePathType?): Int {
        // A null ownerType falls to the else branch and gets 1.
        return when (ownerType) {
            HomePathType.HOUSE_OWNER, HomePathType.HOUSE_TENANT,
            HomePathType.APARTMENT_OWNER, HomePathType.APARTMENT_TENANT -> 15
            else -> 1
        }
    }

    /**
     * Validates that input is a valid number and within ranges for min_area and max_area.
     *
     * @param ownerType type of the insured property.
     * @param minArea minimum value from config.
     * @param maxArea maximum value from config.
     * @param maxLength maximum number of characters, 4 when not given.
     * @return a cold Flow that emits a single [ValidationResult] indicating whether
     * the area input is valid.
     * - [ValidationResult.ValidationError] when input is empty, non-numeric,
     * length exceeds the maximum length or value is outside the valid range.
     * - [ValidationResult.Valid] when input passes all checks.
     */
    fun areaInputFlow(
        areaInput: String,
        ownerType: HomePathType?,
        minArea: Int?,
        maxArea: Int?, maxLength: Int?
    ): Flow<ValidationResult> = flow {

        // Zero is an accepted configured minimum. A null or negative value falls back to the type
        // limit, e.g. minArea -1 with HOUSE_OWNER gives 15.
        val minAreaLimit = if (minArea != null && minArea >= 0) minArea else getAreaLimit(ownerType)
        // A configured maximum must be at least 1. Null or 0 falls back to 9999.
        val maxAreaLimit = if (maxArea != null && maxArea >= 1) maxArea else 9999
        // The default of 4 matches the four digits of the 9999 fallback.
        val maxAreaLimitLength = maxLength ?: 4

        // Input that is not numeric, or does not fit in Int, becomes 0. Only the range checks read
        // this value, and they run after the text checks.
        val numValue = areaInput.toIntOrNull() ?: 0
        val result = when {
            // Branch order decides the message. Blank input reports REQUIRED before any format
            // error.
            areaInput.isBlank() ->
                ValidationResult.ValidationError(
                    LocalizedText.UiTextRef(
                        ErrorCode.REQUIRED
                    )
                )

            !areaInput.isAllDigits() ->
                ValidationResult.ValidationError(LocalizedText.UiTextRef(StringIds.invalidArea))

            areaInput.length > maxAreaLimitLength ->
                ValidationResult.ValidationError(LocalizedText.UiTextRef(StringIds.invalidArea))

            // A single "0" passes here and is then judged against the minimum. "007" is rejected.
            areaInput.startsWith("0") && areaInput.length > 1 ->
                ValidationResult.ValidationError(LocalizedText.UiTextRef(StringIds.invalidArea))

            // The limit is passed as text, e.g. "12" for HOUSE_OWNER reports areaTooSmall with
            // "15".
            numValue < minAreaLimit ->
                ValidationResult.ValidationError(
                    LocalizedText.UiTextRef(
                        StringIds.areaTooSmall,
                        minAreaLimit.toString()
                    )
                )

            numValue > maxAreaLimit ->
                ValidationResult.ValidationError(
                    LocalizedText.UiTextRef(
                        StringIds.areaTooLarge,
                        maxAreaLimit.toString()
                    )
                )

            else -> ValidationResult.Valid
        }
        // Emits exactly one result, then completes.
        emit(result)
    }
}
