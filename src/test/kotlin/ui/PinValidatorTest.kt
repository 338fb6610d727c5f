/*
 * Checks which status PinValidator returns for PINs of different lengths and for patterned PINs.
 * The cases mark the edges: 4 and 8 digits pass, while 3 and 9 digits both give TOO_SHORT.
 */
package ui

import app.util5.AesEncryptor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.PinValidator.PinStatus

@RunWith(RobolectricTestRunner::class)
class PinValidatorTest {

    private val validator = PinValidator(AesEncryptor("test"))

    @Test
    fun lengthIsCheckedBeforeSafety() {
        assertEquals(PinStatus.TOO_SHORT, validator.validate("123"))
        assertEquals(PinStatus.TOO_SHORT, validator.validate("135791357"))
        assertEquals(PinStatus.CORRECT, validator.validate("1357"))
        assertEquals(PinStatus.CORRECT, validator.validate("13579135"))
    }

    @Test
    fun runsEdgeZerosCommonPinsAndYearsAreUnsafe() {
        // The PIN is the failure message, so a failing case names itself.
        listOf("51234", "97531000", "9876", "0047", "4700", "2580", "1940", "2020").forEach {
            assertEquals(it, PinStatus.UNSAFE, validator.validate(it))
        }
        // 2021 passes while 2020 is unsafe, so the year rule does not reject every number starting
        // with 20.
        assertEquals(PinStatus.CORRECT, validator.validate("2021"))
        // 19401 passes although it contains 1940, so the year rule applies to the whole PIN only.
        assertEquals(PinStatus.CORRECT, validator.validate("19401"))
    }
}
