/*
 * Pins down the formatters' output: two-line addresses, localities joined without blank parts,
 * dates read from four ISO-like forms and printed dotted, and typed numbers read with space
 * separators.
 */
package app.util5

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import text.StringUtils
import util.date.DateUtils
import java.time.LocalDate

class FormattersTest {

    @Test
    fun addressIsPrintedInTwoLinesWithTheCityStandingInForAMissingStreet() {
        assertEquals("Polna 12/3" to "00-950 Warszawa", AddressFormatter.formatAddress("Polna", "12", "3", "00-950", null, "Warszawa"))
        // With no street, the last argument "Wola" takes the street's place before the house
        // number, and the fifth, "Grójec", follows the zip code. An empty flat adds no slash.
        assertEquals("Wola 7" to "05-600 Grójec", AddressFormatter.formatAddress(null, "7", "", "05-600", "Grójec", "Wola"))
        // The blank middle part is dropped, so only the two non-blank parts are joined with the
        // separator.
        assertEquals("WX1, Skoda", AddressFormatter.formatLocality("WX1", " ", "Skoda", ", "))
    }

    @Test
    fun datesAreParsedFromEachAcceptedFormAndPrintedDotted() {
        val day = LocalDate.of(2024, 3, 5)
        listOf("2024-03-05T10:00:00+01:00", "2024-03-05T10:00:00", "2024-03-05 10:00", "2024-03-05").forEach {
            // Passing the input as the message names the form that failed.
            assertEquals(it, day, DateUtils.parseAnyDate(it)?.let(DateUtils::toLocalDate))
        }
        assertNull(DateUtils.parseAnyDate("5 marca"))
        // Read and printed in the app's zone, whatever the device's.
        assertEquals("10:00", DateUtils.formatTimeOnly("2024-03-05 10:00"))
        assertEquals("5.03.2024", DateUtils.formatDotted(day))
        // Both end days are counted: 5 March to 7 March gives 3.
        assertEquals(3, DateUtils.daysBetween(day, day.plusDays(2)))
    }

    @Test
    fun typedNumbersAllowSpacesAndRejectText() {
        // The space separator is ignored, so "250 000" reads as 250000, while text that is not a
        // number gives null.
        assertEquals(250000, StringUtils.toNullableInt("250 000"))
        assertNull(StringUtils.toNullableInt("abc"))
    }
}
