package autovalidation

import app.validation3.ValidationResult
import errors.ErrorCode
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import text.LocalizedText
import util.date.DateUtils

private fun error(code: Int, vararg args: Any) = ValidationResult.ValidationError(LocalizedText.UiTextRef(code, *args))

/** The vehicle's mileage: digits only, not below the mileage last read by the registry (mileageId). */
class ValidateMileageUseCase {
    operator fun invoke(mileage: String, mileageId: Int): Flow<ValidationResult> = flowOf(
        when {
            mileage.isBlank() -> error(ErrorCode.EMPTY)
            mileage.any { !it.isDigit() } -> error(ErrorCode.NON_DIGITS)
            mileage.toLong() < mileageId -> error(ErrorCode.valueBelowMin, mileageId)
            else -> ValidationResult.Valid
        }
    )
}

/** A VIN: 17 letters and digits, without I, O and Q. */
class ValidateVinUseCase {
    operator fun invoke(vinNumber: String): Flow<ValidationResult> = flowOf(
        when {
            vinNumber.isBlank() -> error(ErrorCode.EMPTY)
            vinNumber.length != 17 -> error(ErrorCode.WRONG_LENGTH)
            !vinNumber.matches(Regex("[A-HJ-NPR-Z0-9]{17}")) -> error(ErrorCode.INVALID_VALUE)
            else -> ValidationResult.Valid
        }
    )
}

/** The policy's start: from tomorrow, at most the given number of days ahead (30 when none is given). */
class ValidateAutoPolicyStartDateUseCase {
    operator fun invoke(date: LocalDate, days: Int?): Flow<ValidationResult> {
        val today = DateUtils.today()
        return flowOf(if (date.isAfter(today) && !date.isAfter(today.plusDays((days ?: 30).toLong()))) ValidationResult.Valid else error(ErrorCode.OUT_OF_RANGE))
    }
}

/** The vehicle's first registration: not after today. */
class ValidateAutoFirstRegistrationDateUseCase {
    operator fun invoke(date: LocalDate): Flow<ValidationResult> =
        flowOf(if (date.isAfter(DateUtils.today())) error(ErrorCode.INVALID_DATE) else ValidationResult.Valid)
}
