/*
 * Checks a PIN's length and rejects guessable digit patterns, and returns the AesEncryptor output
 * for a PIN. validate checks length first, then safety, so "123" reports TOO_SHORT rather than
 * UNSAFE.
 */
package ui

import app.util5.AesEncryptor

import java.util.regex.Pattern

import kotlin.collections.listOf

class PinValidator(
    private val aesCrypto: AesEncryptor,
) {

    enum class PinStatus {
        CORRECT, UNSAFE, TOO_SHORT,
    }

    /**
     * Returns whatever AesEncryptor.encrypt produces for the PIN; no validation is applied here.
     */
    fun hashPin(pin: String) = aesCrypto.encrypt(pin)

    fun validate(pinCode: String): PinStatus {
        if (!hasValidLength(pinCode))
            return PinStatus.TOO_SHORT

        if (!isSafe(pinCode))
            return PinStatus.UNSAFE

        return PinStatus.CORRECT
    }

    /**
     * Inclusive bounds: lengths 4 through 8 pass, 3 or 9 fail.
     */
    fun hasValidLength(pinCode: String): Boolean = pinCode.length in 4..8


    // Rejects repeated or sequential digit runs, leading or trailing "00" and common PINs.
    private fun isSafe(pinCode: String): Boolean {
        val forbiddenPattern =
            Pattern.compile("(000|111|222|333|444|555|666|777|888|999|012|123|234|345|456|567|678|789|210|321|432|543|654|765|876|987)")
        // find matches any run inside the PIN. For example, "4123" fails on "123", while "1357"
        // passes every check.
        return !forbiddenPattern.matcher(pinCode).find() && !pinCode.startsWith("00") && !pinCode.endsWith(
            "00"
        ) && !isCommonOrBirthYear(pinCode)
    }

    private fun isCommonOrBirthYear(pinCode: String): Boolean {
        val commonPins = listOf(
            "1212", "1004", "6969", "1122", "1313", "2001", "1010", "8068", "8093", "9629", "2580"
        )

        // This check only applies to four-character PINs and assumes digits, since toInt throws on
        // other characters.
        if (pinCode.length == 4) {
            if (pinCode in commonPins)
                return true

            val number = pinCode.toInt()
            // For example, "1985" contains no forbidden run but is rejected here, while "2021" is
            // allowed.
            if (number in 1940..2020)
                return true
        }

        return false
    }
}
