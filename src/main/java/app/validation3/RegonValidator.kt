/*
 * Validates a regon as a one-value flow: it must be non-blank, 9 or 14 characters, all digits, and
 * end in a correct weighted check digit. The format checks in validate run first, so the checksum
 * helpers can index every position and call digitToInt without failing.
 */
package app.validation3

import app.util3.isAllDigits
import errors.ErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import text.LocalizedText

class RegonValidator {

    fun validate(regon: String): Flow<ValidationResult> = flow {
        val result = when {
            regon.isBlank() ->
                ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.EMPTY))

            regon.length != 9 && regon.length != 14 ->
                ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.INVALID_REGON))

            !regon.isAllDigits() ->
                ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.INVALID_REGON))

            // By this point the string has exactly 9 or 14 digits, so validateLength always picks
            // a checksum and its else branch is not reached from here.
            !validateLength(regon) ->
                ValidationResult.ValidationError(LocalizedText.UiTextRef(ErrorCode.INVALID_REGON))

            else ->
                ValidationResult.Valid
        }

        emit(result)
    }

    private fun validateLength(regon: String): Boolean {
        return when (regon.length) {
            14 -> checkFourteenDigits(regon)
            9 -> checkNineDigits(regon)
            else -> false
        }
    }

    // Weighted check digit; the fifth digit has weight 0 and is left out.
    private fun checkFourteenDigits(regon: String): Boolean {
        // Positions 0 to 12 carry weights, position 9 with weight 1; index 13 holds the check
        // digit compared below.
        val checksum = regon[0].digitToInt() * 2 +
                regon[1].digitToInt() * 4 +
                regon[2].digitToInt() * 8 +
                regon[3].digitToInt() * 5 +
                regon[5].digitToInt() * 9 +
                regon[6].digitToInt() * 7 +
                regon[7].digitToInt() * 3 +
                regon[8].digitToInt() * 6 +
                regon[9].digitToInt() +
                regon[10].digitToInt() * 2 +
                regon[11].digitToInt() * 4 +
                regon[12].digitToInt() * 8

        val remainder = checksum % REMAINDER
        return (if (remainder == 10) 0 else remainder) == regon[13].digitToInt()
    }

    // Weighted check digit; a remainder of 10 counts as 0.
    private fun checkNineDigits(regon: String): Boolean {
        var sum = regon[0].digitToInt() * 8
        sum += regon[1].digitToInt() * 9
        sum += regon[2].digitToInt() * 2
        sum += regon[3].digitToInt() * 3
        sum += regon[4].digitToInt() * 4
        sum += regon[5].digitToInt() * 5
        sum += regon[6].digitToInt() * 6
        sum += regon[7].digitToInt() * 7
        // Example: "123456785" sums to 8+18+6+12+20+30+42+56 = 192, and 192 % 11 = 5, which
        // matches the last digit, so it is valid.
        val result = sum % REMAINDER
        val checksum = if (result == 10) 0 else result
        return checksum == regon[8].digitToInt()
    }

    companion object {
        private const val REMAINDER = 11
    }
}
