package strings

/** Checks on texts read from storage, where a value may be missing. */
object StringUtils {
    fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()
}
