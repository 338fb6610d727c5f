/*
 * Checks a policy start date against a window counted in days from today, emitting exactly one
 * ValidationResult per collection; negative limits and dates outside the window both produce an
 * OUT_OF_RANGE error.
 */
package app.validation2

import errors.ErrorCode
import text.LocalizedText
import app.validation3.ValidationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import util.date.DateUtils
import java.time.LocalDate

class PolicyDateFlows {
    /**
     * Checks that the policy start date lies between today plus [minNumDaysBack]
     * and today plus [maxNumDaysForward] days; negative limits are an error.
     */
    fun policyDateFlow(
        policyStartDate: LocalDate,
        minNumDaysBack: Int,
        maxNumDaysForward: Int
    ): Flow<ValidationResult> = flow {
        if (minNumDaysBack < 0 || maxNumDaysForward < 0) {
            emit(ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.OUT_OF_RANGE)))
            // Stops here so no second result is emitted and today's date is never read.
            return@flow
        }
        val currentDate = DateUtils.today()
        // Both limits are added to today, so limits 0 and 30 give a window from today to 30 days
        // ahead.
        val minDate = currentDate.plusDays(minNumDaysBack.toLong())
        val maxDate = currentDate.plusDays(maxNumDaysForward.toLong())
        if (!DateUtils.isBetweenInclusive(policyStartDate, minDate, maxDate)) {
            emit(ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.OUT_OF_RANGE)))
        } else emit(ValidationResult.Valid)
    }
}
