package text

/** Null-tolerant string checks and number parsing for form input. */
object StringUtils {
    /** True for null, empty or whitespace-only text. */
    fun isBlank(value: String?): Boolean = value.isNullOrBlank()

    fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()

    fun parseIntOrNull(value: String): Int? = value.trim().toIntOrNull()

    /** Digits typed with spaces ("250 000") count; blank or non-numeric input gives null. */
    fun toNullableInt(value: String?): Int? = value?.filterNot(Char::isWhitespace)?.toIntOrNull()
}
