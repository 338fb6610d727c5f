/*
 * Checks a date string typed as day.month.year and emits exactly one ValidationResult each time
 * the returned flow is collected. Checks run in order: blank input gives REQUIRED, then a failed
 * regex shape test or a failed strict calendar parse gives INVALID_DATE, and anything else is
 * Valid.
 */
package app.validation3

import errors.ErrorCode
import text.LocalizedText
import app.util5.LocaleSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle

class DateValidator {

    private val dateRegex = Regex("^[0-9]{1,2}.[0-9]{2}.[0-9]{4}$")

    fun validateDate(date: String): Flow<ValidationResult> = flow {
        val result = when {
            date.isBlank() -> ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.REQUIRED))

            !dateRegex.matches(date) -> ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.INVALID_DATE))

            !isValidDate(date) -> ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.INVALID_DATE))

            else -> ValidationResult.Valid
        }

        emit(result)
    }

    /**
     * STRICT resolving with uuuu rejects impossible days, so 31.02.2024 passes the regex but
     * returns false here; any exception thrown while parsing also counts as invalid.
     */
    private fun isValidDate(value: String): Boolean {
        return try {
            LocalDate.parse(
                value,
                DateTimeFormatter.ofPattern("d.MM.uuuu", LocaleSettings.polishLocale)
                    .withResolverStyle(ResolverStyle.STRICT)
            )
            true
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        const val MAX_LENGTH = 8
    }
}
