/*
 * Wraps the multiple-permission activity-result contract for an activity or fragment and reports
 * outcomes to a PermissionCallback. request reports a grant at once when everything is already
 * held, and otherwise either reports that a rationale is due or launches the system prompt.
 * Registration runs in a property initializer, so the object must be built before its caller is
 * started, as the activity-result API requires.
 */
package permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionRequest(
    private val activityResultCaller: ActivityResultCaller,
    private val permissions: Array<String>,
    private val showRationale: Boolean = false,
    private val listener: PermissionCallback,
) {
    private val launcher =
        activityResultCaller.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(), ::handleResult
        )

    /**
     * This is null for other callers and for a fragment that is not attached. Every permission
     * then counts as not granted, so request never reports an immediate grant.
     */
    private val context = when (activityResultCaller) {
        is AppCompatActivity -> activityResultCaller
        is Fragment -> activityResultCaller.context
        else -> null
    }

    private fun arePermissionsGranted(permissions: Array<String>): Boolean {
        return permissions.all { permission ->
            context?.let { context ->
                ContextCompat.checkSelfPermission(
                    context, permission
                )
            } == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun handleResult(result: Map<String, Boolean>) {
        if (result.isNotEmpty()) {
            for (grantedResult in result.entries) {
                if (!grantedResult.value) {
                    // When one of the requested permissions is denied, the whole request is treated as denied
                    listener.onDenied()
                    // Only the first denied entry in map order is checked. For example, with
                    // CAMERA granted and storage denied with no rationale due, the listener gets
                    // onDenied and then onPermanentlyDenied, never onGranted.
                    if (!shouldShowRationale(grantedResult.key)) listener.onPermanentlyDenied()
                    return
                }
            }
        } else {
            // A cancelled or interrupted request grants nothing
            listener.onDenied()
            return
        }
        listener.onGranted()
    }

    private fun shouldShowRationale(permission: String): Boolean {
        return when (activityResultCaller) {
            is AppCompatActivity -> activityResultCaller.shouldShowRequestPermissionRationale(
                permission
            )
            is Fragment -> activityResultCaller.shouldShowRequestPermissionRationale(permission)
            else -> false
        }
    }

    fun request() {
        if (arePermissionsGranted(permissions)) {
            listener.onGranted()
        } else {
            if (showRationale) {
                // The rationale is reported when any single permission calls for it, and the
                // prompt is not launched in that case.
                val shouldProvideRationale = permissions.any { shouldShowRationale(it) }
                if (shouldProvideRationale) {
                    listener.onShowRationale()
                } else {
                    launcher.launch(permissions)
                }
            } else {
                launcher.launch(permissions)
            }
        }
    }

}
