package permissions

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/** What became of a permission request. */
interface PermissionCallbacks {
    fun onGranted()
    fun onDenied()
    fun onPermanentlyDenied()
}

/**
 * Asks for permissions for a screen (created with the screen, as its result launcher must be):
 * all granted, denied, or denied for good (the system no longer asks).
 */
class PermissionRequester(
    private val fragment: Fragment,
    private val permissions: Array<String>,
    private val callbacks: PermissionCallbacks,
) {
    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        when {
            results.isEmpty() -> callbacks.onDenied()
            results.values.all { it } -> callbacks.onGranted()
            permissions.any { fragment.shouldShowRequestPermissionRationale(it) } -> callbacks.onDenied()
            else -> callbacks.onPermanentlyDenied()
        }
    }

    fun request() = launcher.launch(permissions)
}
