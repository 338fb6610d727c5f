package app.util5

import java.text.DecimalFormatSymbols
import java.time.ZoneId
import java.util.Locale

/** The app's fixed locale and time zone: Polish, Warsaw time, whatever the device says. */
object LocaleSettings {
    val polishLocale: Locale = Locale("pl", "PL")

    fun locale(): Locale = polishLocale

    fun zoneId(): ZoneId = ZoneId.of("Europe/Warsaw")

    fun getDecimalFormatSymbols(): DecimalFormatSymbols = DecimalFormatSymbols.getInstance(polishLocale)

    fun getDecimalSeparatorString(): String = getDecimalFormatSymbols().decimalSeparator.toString()
}
