// Stand-in for the PayCards card recognizer (cards.pay:paycardsrecognizer, not served by any registry): the recognition engine is not here, so every check reports recognition unavailable.
package cards.pay.paycardsrecognizer.sdk.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object RecognitionAvailabilityChecker {
    class Result internal constructor(val isFailed: Boolean, val isFailedOnCameraPermission: Boolean)

    @JvmStatic
    fun doCheck(context: Context): Result = Result(
        isFailed = true,
        isFailedOnCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED,
    )
}

object RecognitionCoreUtils {
    /** The engine is never deployed here. */
    @JvmStatic
    fun isRecognitionCoreDeployRequired(context: Context): Boolean = true
}

class RecognitionUnavailableException : Exception("Card recognition is not available on this device")
