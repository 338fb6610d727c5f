/*
 * Null-tolerant regex helpers: a null Regex, no match or a missing group index all yield null.
 */
package app.util3

fun Regex?.firstMatch(text: String): String? =
    this?.find(text)
        ?.groupValues
        ?.firstOrNull()

fun Regex?.groupValue(text: String, index: Int): String? =
    this?.find(text)
        ?.groupValues
        ?.getOrNull(index)
