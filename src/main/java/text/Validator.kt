package text

/** A pattern that a whole input has to match, as the address validators check their fields. */
class Validator(private val pattern: Regex) {
    fun isValid(input: String): Boolean = pattern.matches(input)
}
