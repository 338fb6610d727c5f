package app.files

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Where the app keeps the pictures it takes or picks, and content URIs for its files. */
object FileUriProvider {
    fun cameraPath(context: Context): String = File(context.cacheDir, "camera").path

    fun galleryPath(context: Context): String = File(context.cacheDir, "gallery").path

    /** A new picture's file name, unique by the time it is taken. */
    fun createFileName(): String = "IMG_${System.currentTimeMillis()}.jpg"

    fun getUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
}
