/*
 * Text helpers for names, numbers and Polish input: case changes, digit filtering, decimal parsing
 * with comma or dot, digit grouping and mapping Polish letters to ASCII. Several build on each
 * other: parseDoubleOrZero goes through parseDoubleOrNull and stripWhitespace, limitDecimalDigits
 * through splitOnSeparators, and toSlug through transliterateToAscii.
 */
package app.util3

import java.util.Base64

fun String.capitalize(): String {
    return if (isNotEmpty()) this[0].uppercaseChar() + this.substring(1) else this
}

/**
 * Lowercases, then capitalizes words split on spaces and then on hyphens, e.g. NEW-YORK CITY
 * becomes New-York City.
 */
fun String.toTitleCase(): String {
    val name = lowercase()
    return name.split(" ")
        .joinToString(" ") {
            it.capitalize()
        }
        .split("-")
        .joinToString("-") {
            it.capitalize()
        }
}

/**
 * The basic decoder throws IllegalArgumentException on malformed input; the decoded bytes are read
 * as UTF-8.
 */
fun String.decodeBase64(): String {
    val decodedBytes = Base64.getDecoder().decode(this)
    return decodedBytes.decodeToString()
}

/**
 * Ignores all whitespace and case; two nulls count as equal, a null and a string do not.
 */
fun equalsNormalized(str1: String?, str2: String?): Boolean {
    val start = str1?.stripWhitespace()?.lowercase()
    val end = str2?.stripWhitespace()?.lowercase()
    return start == end
}

fun String.filterDigits(): String {
    return filter { it.isDigit() }
}

/**
 * Keeps only ASCII letters and digits, testing each character alone, whereas filterDigits keeps
 * any Unicode digit.
 */
fun String.filterAlphanumeric(): String {
    val regex = Regex("^[a-zA-Z0-9]*\$")
    return filter { it.toString().matches(regex) }
}

fun String.formatGroupedDigits(): String {
    // Group in 3s
    return if (length == 9)
        // For example 123456789 becomes 123 456 789; any other length is returned unchanged.
        substring(0, 3)
            .plus(" ")
            .plus(substring(3, 6))
            .plus(" ")
            .plus(substring(6, 9))
    else
        this
}

fun String.nullIfBlank(): String? =
    if (isBlank()) null else this

fun String.isDecimal(): Boolean =
    matches(Regex("^\\d*[.,]?\\d*$")) // kropka lub przecinek

fun String.isAllDigits(): Boolean {
    return !isEmpty() && this.all { it.isDigit() }
}

/**
 * For example Łódź-Centrum becomes lodz centrum: the hyphen turns into a space and other
 * punctuation is dropped.
 */
fun String.toSlug(): String {
    return lowercase()
        .transliterateToAscii()
        .replace(Regex("[^A-Za-z0-9 ]+"), "")
}

fun String.transliterateToAscii(): String {
    val from = arrayOf("Ą", "ą", "Ć", "ć", "Ę", "ę", "Ł", "ł", "Ń", "ń", "Ó", "ó", "Ś", "ś", "Ź", "ź", "Ż", "ż", "-", "/")
    val to = arrayOf("A", "a", "C", "c", "E", "e", "L", "l", "N", "n", "O", "o", "S", "s", "Z", "z", "Z", "z", " ", " ")
    return map { char ->
        val index = from.indexOf(char.toString())
        if (index >= 0) to[index] else char
    }.joinToString("")
}

fun String.transliterateLetters(): String {
    val from = arrayOf("Ą", "ą", "Ć", "ć", "Ę", "ę", "Ł", "ł", "Ń", "ń", "Ó", "ó", "Ś", "ś", "Ź", "ź", "Ż", "ż")
    val to = arrayOf("A", "a", "C", "c", "E", "e", "L", "l", "N", "n", "O", "o", "S", "s", "Z", "z", "Z", "z")
    return map { char ->
        val index = from.indexOf(char.toString())
        if (index >= 0) to[index] else char
    }.joinToString("")
}

fun String?.parseDoubleOrNull(): Double? {
    // For example " 1 234,5" gives 1234.5; null or unparseable text gives null.
    return this?.stripWhitespace()?.replace(",", ".")?.toDoubleOrNull()
}

/**
 * Usuwa białe znaki.
 * Konwertuje przecinki na kropkę.
 */
fun String?.parseDoubleOrZero(): Double {
    return this?.parseDoubleOrNull() ?: 0.0
}

/**
 * Usuń jedno początkowe zero
 */
fun String.trimLeadingZeros(): String {
    // For example 007 becomes 07.
    return removePrefix("0")
}

fun String.stripWhitespace(): String {
    return buildString {
        this@stripWhitespace.forEach {
            if (!it.isWhitespace()) {
                append(it)
            }
        }
    }
}

/**
 * Podziel ciąg po kropkach i przecinkach
 */
fun String.splitOnSeparators(): List<String> = this.split(Regex("[.,]+"))

/**
 * @param i ilość cyfr całkowitych
 * @param j ilość cyfr ułamkowych
 */
fun String.limitDecimalDigits(i: Int, j: Int): String {
    // Returns at the first separator and keeps only the first two parts, reusing the first
    // separator found: with i=3, j=2, 12345,678 gives 123,67 and 1.2.3 gives 1.2.
    forEach {
        if (it == '.' || it == ',') {
            val splitContent = splitOnSeparators()
            val first = splitContent.getOrNull(0)?.take(i).toString()
            val separator = first { char -> char == '.' || char == ',' }
            val second = splitContent.getOrNull(1)?.take(j).toString()
            return first + separator + second
        }
    }
    // Jeśli nie było separatora, zwróć całość (z ograniczeniem i)
    return take(i)
}

fun String.groupThousands(separator: Char = ' '): String {
    val result = StringBuilder()
    val reversed = this.reversed()

    for (i in reversed.indices) {
        result.insert(0, reversed[i])
        // Prepends characters from the reversed text and a separator after every third one except
        // the last, e.g. 1234567 gives 1 234 567 and 123456 gives 123 456.
        if (i != 0 && i != reversed.lastIndex && i % 3 == 2) {
            result.insert(0, separator)
        }
    }

    return result.toString()
}

fun String.stripZeroCents(): String {
    // For example 10.00 or 10,00 becomes 10, while 10.50 stays as is.
    return this
        .removeSuffix(".00")
        .removeSuffix(",00")
}
