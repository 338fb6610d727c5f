/*
 * Shows a biometric prompt from an activity and passes its results to a BiometricAuthCallback
 * given on each call. The prompt and its info are built lazily on first use. authenticate stores
 * the callback before showing the prompt, and a private adapter reads it back from the activity
 * when results arrive, dropping negative-button errors.
 */
package app.biometric

import resources.StringResources
import androidx.biometric.BiometricPrompt
import app.ui2.BaseActivity
import java.util.concurrent.Executor

abstract class BiometricPromptBase : BaseActivity() {

    /**
     * The adapter reads this on every result. authenticate assigns it first, so a result arriving
     * before any authenticate call would hit an uninitialised lateinit and throw.
     */
    lateinit var biometricCallback: BiometricAuthCallback

    private var executor = DirectExecutor()

    /**
     * Runs each callback synchronously on whichever thread submits it, so results reach
     * biometricCallback with no handoff to another thread.
     */
    inner class DirectExecutor : Executor {
        override fun execute(r: Runnable) {
            r.run()
        }
    }

    private val promptInfo: BiometricPrompt.PromptInfo by lazy {
        createPromptInfo(this)
    }

    /**
     * Built on first access from either authenticate or cancelAuthentication, using this activity,
     * the direct executor and the adapter.
     */
    val biometricPrompt: BiometricPrompt by lazy {
        createBiometricPrompt(this)
    }

    private fun createBiometricPrompt(activity: BiometricPromptBase): BiometricPrompt {
        return BiometricPrompt(
            activity, activity.executor,
            AuthenticationCallbackAdapter (activity)
        )
    }

    private fun createPromptInfo(activity: BiometricPromptBase) : BiometricPrompt.PromptInfo {
       return BiometricPrompt.PromptInfo
            .Builder()
            .setTitle(activity.getString(StringResources.biometric_activity_prompt_title))
            .setNegativeButtonText(activity.getString(StringResources.biometric_prompt_negative_button))
            .build()
    }

    fun cancelAuthentication() {
        biometricPrompt.cancelAuthentication()
    }

    fun authenticate(biometricCallback: BiometricAuthCallback) {
        // Assigned before the prompt is shown so that the adapter forwards results to this
        // callback. A later authenticate call replaces it for any results still pending.
        this.biometricCallback = biometricCallback
        biometricPrompt.authenticate(promptInfo)
    }

    private class AuthenticationCallbackAdapter(private val activity: BiometricPromptBase)
        : BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            // Negative-button dismissals are swallowed, so callers see no error when the user taps
            // that button. All other codes are passed on.
            if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                activity.biometricCallback.onAuthenticationError(errorCode, errString)
            }
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            activity.biometricCallback.onAuthenticationFailed()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            activity.biometricCallback.onAuthenticationSucceeded(result)
        }
    }

}
