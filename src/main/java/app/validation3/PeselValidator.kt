/*
 * Validates an 11-digit PESEL and emits one ValidationResult. The when chain stops at the first
 * failing rule: required; format, checksum and a decodable birth date; an optional match against
 * allowed birth dates; an optional duplicate check against other numbers; then optional minimum
 * and maximum ages. parseBirthDate decodes the birth date from the first six digits, and the later
 * branches call it again.
 */
package app.validation3

import app.errors.DateLimit
import errors.ErrorCode
import text.LocalizedText
import app.util3.isAllDigits
import util.date.DateUtils
import java.time.DateTimeException
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PeselValidator {

    private fun parseBirthDate(value: String): LocalDate? {
        // Indexes up to position 5 without a length check; validatePesel reaches this only after
        // the length and digit tests in the same short-circuit condition.
        val year = "${value[0]}${value[1]}".toIntOrNull() ?: return null

        val monthNumber = "${value[2]}${value[3]}".toIntOrNull() ?: return null

        val day = "${value[4]}${value[5]}".toIntOrNull() ?: return null

        // The month field carries the century as an offset in steps of 20
        val century = when (monthNumber / 20) {
            0 -> 1900
            1 -> 2000
            2 -> 2100
            3 -> 2200
            4 -> 1800
            else -> return null
        }

        val actualYear = year + century

        // Example: digits 02 and 25 give monthNumber 25, century 2000 from 25 / 20 = 1, so year
        // 2002 and month 5.
        val actualMonth = monthNumber % 20

        return try {
            DateUtils.dateOf(
                year = actualYear,
                month1Based = actualMonth,
                day = day
            )
        } catch (e: DateTimeException) {
            null
        }
    }

    /**
     * Counts every string in otherPesels plus value, so this is also true when two entries of
     * otherPesels repeat each other without matching value.
     */
    private fun hasDuplicates(value: String, otherPesels: List<String>): Boolean {
        return otherPesels
            .plus(value)
            .groupingBy { it }
            .eachCount()
            .filter { (_, amount) -> amount > 1 }
            .keys
            .isNotEmpty()
    }

    private fun isChecksumValid(year: String): Boolean {
        // Weights applied to the first ten digits
        val multipliers = listOf(1, 3, 7, 9, 1, 3, 7, 9, 1, 3)

        var sum = 0

        multipliers.forEachIndexed { index, multiplier ->
            sum += (year[index].digitToIntOrNull() ?: return false) * multiplier
        }

        // The outer % 10 turns a remainder of 0 into check digit 0: a sum of 100 gives 0, and a
        // sum of 101 gives 9.
        val checksum = (10 - sum % 10) % 10

        return checksum == year[10].digitToInt()
    }

    fun validatePesel(
        pesel: String,
        birthDates: List<String>? = null,
        pesels: List<String>? = null,
        minAge: Int? = null,
        maxAge: Int? = null
    ): Flow<ValidationResult> = flow {
        val today = LocalDate.now()

        // maxDate is the latest allowed birth date: with minAge 18, anyone born after today minus
        // 18 years fails. minAge 0 is accepted, while maxAge must be at least 1 to take effect.
        val maxDate = if (minAge != null && minAge >= 0) today.minusYears(minAge.toLong()) else null

        val minDate = if (maxAge != null && maxAge >= 1) today.minusYears(maxAge.toLong()) else null

        val result = when {
            pesel.isBlank() -> ValidationResult.ValidationError(error = LocalizedText.UiTextRef(ErrorCode.REQUIRED)
            )

            pesel.length != 11 || !pesel.isAllDigits() || !isChecksumValid(pesel) || parseBirthDate(pesel) == null -> ValidationResult.ValidationError(error = LocalizedText.UiTextRef(ErrorCode.INVALID_PESEL)
            )

            // Each birthDates entry is compared as a string with the dotted formatting of the
            // decoded date; an empty list matches nothing and so gives BIRTH_DATE_MISMATCH.
            birthDates != null && birthDates.none { date ->
                val actualBirthDate = parseBirthDate(pesel)?.let { birthDate -> DateUtils.formatDotted(birthDate) }

                date == actualBirthDate
            } -> ValidationResult.ValidationError(error = LocalizedText.UiTextRef(ErrorCode.BIRTH_DATE_MISMATCH)
            )

            pesels != null && hasDuplicates(pesel, pesels) -> ValidationResult.ValidationError(error = LocalizedText.UiTextRef(ErrorCode.DUPLICATE_PESEL)
            )

            minAge != null && maxDate != null && parseBirthDate(pesel)?.isAfter(maxDate) == true -> {
                ValidationResult.ValidationError(error = LocalizedText.Formatted(DateLimit.MIN_AGE, minAge)
                )
            }

            maxAge != null && minDate != null && parseBirthDate(pesel)?.isBefore(minDate) == true -> {
                ValidationResult.ValidationError(error = LocalizedText.Formatted(DateLimit.MAX_AGE, maxAge)
                )
            }

            else -> ValidationResult.Valid
        }

        emit(result)
    }
}
