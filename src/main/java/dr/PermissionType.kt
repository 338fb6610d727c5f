package dr

import android.Manifest
import android.os.Build

/** The permissions a screen's task needs. */
object PermissionType {
    /** Taking a picture of a document and picking a picture. */
    fun forAttachments(): Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
