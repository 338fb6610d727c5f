/*
 * Formats doubles as fixed two-decimal strings or as grouped prices.
 */
package app.util3

import app.util5.LocaleSettings
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Locale.US forces a dot, so 1234.5 gives "1234.50".
 */
fun Double.formatFixed2(): String {
    return DecimalFormat("0.00",
        DecimalFormatSymbols.getInstance(Locale.US)
    ).format(this)
}

/**
 * Groups with LocaleSettings symbols, swaps that decimal separator for the device default, then
 * applies stripZeroCents.
 */
fun Double.formatGrouped(): String =
    DecimalFormat(
        "#,##0.00",
        LocaleSettings.getDecimalFormatSymbols()
    ).format(this)
        .replace(LocaleSettings.getDecimalSeparatorString(), DecimalFormatSymbols.getInstance().decimalSeparator.toString())
        .stripZeroCents()

/**
 * The non-breaking space keeps the amount and currency on one line.
 */
fun Double.formatPrice(): String = "${this.formatGrouped()}\u00A0zł"

fun Double.formatFixed2Us(): String = "%.2f".format(Locale.US, this)
