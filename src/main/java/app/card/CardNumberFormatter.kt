/*
 * Strips whitespace and groups the digits by four, with two groups per line: a leading space makes
 * each group plus separator five characters, so chunks of ten trim to lines like "1234 5678".
 */
package app.card

import app.util3.stripWhitespace

class CardNumberFormatter {

    fun formatCardNumber(cardNumber: String): String = cardNumber
        .stripWhitespace()
        .chunked(4)
        .joinToString(prefix = " ", separator = " ") { it }
        .chunked(10)
        .map(String::trim)
        .joinToString(System.lineSeparator()) { it }
}
