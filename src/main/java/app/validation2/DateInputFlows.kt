package app.validation2

import app.resources.ids.StringIds
import app.validation3.ValidationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import util.date.DateUtils
import text.LocalizedText

/**
 * Validation of the year input.
 */
class DateInputFlows {
    /**
     * errorText depending on current year
     *
     * @param minPastYear min past year
     * @param maxFutureYear max future year
     */
    private fun buildYearLimit(
        minPastYear: Int,
        maxFutureYear: Int
    ): LocalizedText.UiTextRef {
        // When the upper limit is the current year, only the lower year is shown. Any other upper
        // limit shows both bounds.
        val currentYear = DateUtils.today().year
        return if (maxFutureYear == currentYear) {
            LocalizedText.UiTextRef(
                StringIds.yearFrom,
                minPastYear
            )
        } else {
            LocalizedText.UiTextRef(
                StringIds.yearRange,
                minPastYear,
                maxFutureYear
            )
        }
    }

    /**
     * Validates a year input
     *
     * @param numValue current year input
     * @param minValue minimum allowed year
     * @param maxValue maximum allowed year
     * @return a cold Flow that emits a single [ValidationResult]:
     * - [ValidationResult.ValidationError] which holds year input error
     * - [ValidationResult.Valid] When validation passes.
     */

    fun dateInputFlow(numValue: Int, minValue: Int, maxValue: Int): Flow<ValidationResult> = flow {

        val result = when {

            // Both branches build the same message. Nothing checks that minValue <= maxValue, and
            // if it is not, no year passes.
            numValue > maxValue -> ValidationResult.ValidationError(
                buildYearLimit(
                    minValue, maxValue
                )
            )

            numValue < minValue -> ValidationResult.ValidationError(
                buildYearLimit(minValue, maxValue)
            )

            else -> ValidationResult.Valid
        }
        emit(result)
    }
}
