package app.biometric

import androidx.biometric.BiometricPrompt

/** What a screen does with the outcome of the biometric prompt it started. */
interface BiometricAuthCallback {
    fun onAuthenticationError(errorCode: Int, errString: CharSequence)

    fun onAuthenticationFailed()

    fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult)
}
