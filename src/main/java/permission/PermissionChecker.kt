/*
 * Builds the permission list to request and checks grants against the context: CAMERA alone on API
 * 33 and above, and storage read plus CAMERA below that. areGranted is true only when every given
 * permission is granted, so it is also true for none.
 */
package permission

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.core.content.ContextCompat

class PermissionChecker(private val context: Context) {

    companion object {
        fun create(): Array<String> {
            return if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(CAMERA)
            } else {
                arrayOf(READ_EXTERNAL_STORAGE, CAMERA)
            }
        }
    }

    fun areGranted(vararg permissions: String): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) ==
                    PackageManager.PERMISSION_GRANTED
        }
    }
}
