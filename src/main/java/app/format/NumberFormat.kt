package app.format

import java.text.NumberFormat
import java.util.Locale

/** A whole number as Polish texts write it, its thousands apart ("250 000"). */
fun formatNumber(value: Int): String = NumberFormat.getIntegerInstance(Locale.forLanguageTag("pl-PL")).format(value)
