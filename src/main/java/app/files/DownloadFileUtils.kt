package app.files

import android.webkit.MimeTypeMap
import java.io.File

/**
 * File helpers of the web view's downloads: where a downloaded file goes and which extension its
 * mime type carries.
 */
object DownloadFileUtils {

    fun resolveFile(dir: String, fileName: String): File = File(dir, fileName)

    fun extensionForMimeType(mimetype: String): String? =
        MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype)
}
