/*
 * Validates a login with the shared email pattern, compiled lazily once per instance, and a
 * password by length alone.
 */
package app.util5

class CredentialValidator {
    companion object {
        private val digitsOnlyRegex = Regex("^\\d*$")

        private fun buildLoginRegex(): Regex = ValidationPatterns.emailRegex()
    }

    private val loginRegex: Lazy<Regex> = lazy { buildLoginRegex() }

    fun isLoginValid(login: String): Boolean = loginRegex.value.matches(login)

    /**
     * Both bounds are inclusive: 8 and 64 characters pass, 7 and 65 fail.
     */
    fun isPasswordValid(password: String): Boolean = password.length in 8..64
}
