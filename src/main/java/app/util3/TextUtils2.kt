/*
 * Matches only System.lineSeparator(), which is "\n" on Android, not a lone "\r".
 */
package app.util3

fun CharSequence.containsLineSeparator(): Boolean {
    return contains(System.lineSeparator())
}
