/*
 * Collapses the BiometricManager status code into three availability states for callers.
 */
package app.biometric

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS

class BiometricStatusChecker(private val biometricManager: BiometricManager) {

    enum class BiometricAvailability() {
        BIOMETRIC_AVAILABLE, BIOMETRIC_NOT_AVAILABLE, BIOMETRIC_AVAILABLE_NOT_ENROLLED
    }

    /**
     * Queries the manager on each call, so the result reflects hardware and enrollment at that
     * moment.
     */
    fun canAuthenticate() = when (biometricManager.canAuthenticate()) {
        BIOMETRIC_SUCCESS ->
            BiometricAvailability.BIOMETRIC_AVAILABLE
        BIOMETRIC_ERROR_NONE_ENROLLED ->
            BiometricAvailability.BIOMETRIC_AVAILABLE_NOT_ENROLLED
        // Missing and unavailable hardware both map to not available, as does any other status
        // code through the else branch, so callers cannot tell these cases apart.
        BIOMETRIC_ERROR_NO_HARDWARE, BIOMETRIC_ERROR_HW_UNAVAILABLE ->
            BiometricAvailability.BIOMETRIC_NOT_AVAILABLE
        else ->
            BiometricAvailability.BIOMETRIC_NOT_AVAILABLE
    }
}
