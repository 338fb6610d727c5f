/*
 * Result type shared by the validators: Valid, or ValidationError carrying its message; findError
 * returns that message, or null when valid.
 */
package app.validation3

import text.LocalizedText

sealed class ValidationResult {

    data object Valid : ValidationResult()

    data class ValidationError(val error: LocalizedText) : ValidationResult()

    fun findError(): LocalizedText? = (this as? ValidationError)?.error

}
