/*
 * Wraps a biometric prompt tied to a fragment and forwards every outcome unchanged to the callback
 * given at construction. The prompt info and the prompt are built eagerly in the constructor, so
 * the fragment must already be attached. authenticate shows the prompt and cancel dismisses it.
 */
package app.biometric

import resources.StringResources
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class BiometricPromptLauncher(fragment: Fragment, biometricCallback: BiometricAuthCallback) {

    private val callback = biometricCallback

    /**
     * This is the main-thread executor, so callback methods run on the UI thread. requireContext
     * throws if the fragment is not yet attached.
     */
    private val executor = ContextCompat.getMainExecutor(fragment.requireContext())

    private val promptInfo = BiometricPrompt.PromptInfo.Builder()
        .setTitle(fragment.getString(StringResources.biometric_fragment_prompt_title))
        .setNegativeButtonText(fragment.getString(StringResources.biometric_prompt_negative_button))
        .build()

    private val biometricPrompt = BiometricPrompt(
        fragment,
        executor,
        object : BiometricPrompt.AuthenticationCallback() {

            // Unlike the activity variant, this forwards negative-button errors too, so the
            // callback must handle ERROR_NEGATIVE_BUTTON itself.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                callback.onAuthenticationError(errorCode, errString)
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                callback.onAuthenticationFailed()
            }

            override fun onAuthenticationSucceeded(
                result: BiometricPrompt.AuthenticationResult
            ) {
                super.onAuthenticationSucceeded(result)
                callback.onAuthenticationSucceeded(result)
            }
        })

    fun cancel() {
        biometricPrompt.cancelAuthentication()
    }

    fun authenticate() {
        biometricPrompt.authenticate(promptInfo)
    }
}
