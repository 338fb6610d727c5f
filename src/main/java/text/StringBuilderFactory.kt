package text

/**
 * Starts a StringBuilder with the given text, for the payment code's messages and headers.
 */
object StringBuilderFactory {
    @JvmStatic
    fun create(text: String): StringBuilder = StringBuilder(text)
}
