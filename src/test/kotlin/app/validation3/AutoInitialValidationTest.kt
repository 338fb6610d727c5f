/*
 * Each validator returns a Flow of ValidationResult. The error() helper collects its one value and
 * turns the found error into a resource id, or null when the input is valid. Each test then lists
 * accepted inputs first and rejected ones with the expected code.
 */
package app.validation3

import address.ZipCodeValidator
import errors.ErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import text.LocalizedText

/** The rules of the motor insurance start form: plate, REGON, birthdate and zip code. */
class AutoInitialValidationTest {

    /**
     * single() throws unless the flow emits exactly one result. An error that is not a UiTextRef
     * makes the cast throw. A null error stays null through the safe calls.
     */
    private fun Flow<ValidationResult>.error(): Int? =
        (runBlocking { single() }.findError() as LocalizedText.UiTextRef?)?.nameResId

    @Test
    fun aPlateHasThreeToEightLettersAndDigitsWithADigitAndNoQ() {
        val plate = PlateValidator()
        assertEquals(null, plate.validate("WA12345").error())
        // Input that is only blank gets EMPTY, not INVALID_PLATE.
        assertEquals(ErrorCode.EMPTY, plate.validate(" ").error())
        // Two characters is below the three-character minimum.
        assertEquals(ErrorCode.INVALID_PLATE, plate.validate("W1").error())
        assertEquals(ErrorCode.INVALID_PLATE, plate.validate("WAQ1234").error())
        // Six letters with no digit are rejected, although the length fits.
        assertEquals(ErrorCode.INVALID_PLATE, plate.validate("WAWAWA").error())
    }

    @Test
    fun aRegonHasNineOrFourteenDigitsWithItsCheckDigit() {
        val regon = RegonValidator()
        // These expectations agree with the REGON checksum: for 123456785 the weights
        // 8,9,2,3,4,5,6,7 give 192, and 192 mod 11 is 5, the last digit. The next line differs
        // only in that digit.
        assertEquals(null, regon.validate("123456785").error())
        assertEquals(null, regon.validate("12345678901235").error())
        assertEquals(ErrorCode.INVALID_REGON, regon.validate("123456786").error())
        assertEquals(ErrorCode.INVALID_REGON, regon.validate("12345678").error())
        assertEquals(ErrorCode.INVALID_REGON, regon.validate("12345678a").error())
    }

    @Test
    fun aBirthdateIsADottedCalendarDate() {
        val date = DateValidator()
        assertEquals(null, date.validateDate("5.03.1980").error())
        // Empty input is reported as REQUIRED, not as a bad format.
        assertEquals(ErrorCode.REQUIRED, date.validateDate("").error())
        assertEquals(ErrorCode.INVALID_DATE, date.validateDate("1980-03-05").error())
        assertEquals(ErrorCode.INVALID_DATE, date.validateDate("12.13.1980").error())
        // The month and day are each in range, but 31 April does not exist, so the calendar itself
        // is checked.
        assertEquals(ErrorCode.INVALID_DATE, date.validateDate("31.04.1980").error())
    }

    @Test
    fun aZipCodeIsTwoDashThreeDigits() {
        val zip = ZipCodeValidator()
        assertEquals(null, zip.checkZipCode("00-950").error())
        assertEquals(ErrorCode.ZIP_REQUIRED, zip.checkZipCode("").error())
        // The same five digits without the dash are rejected.
        assertEquals(ErrorCode.ZIP_INVALID, zip.checkZipCode("00950").error())
    }
}
