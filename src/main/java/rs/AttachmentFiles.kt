package rs

import android.content.Context
import android.net.Uri
import app.files.FileUriProvider
import java.io.File

/** Where a visit's attachments are kept until they are sent: pictures taken and copies of the files picked. */
object AttachmentFiles {
    fun getDirectoryPath(context: Context?): String = File(context?.cacheDir, "attachments").path + File.separator

    fun getTempDirectory(context: Context?): File = File(getDirectoryPath(context), "temp").apply { mkdirs() }

    fun createFileName(): String = FileUriProvider.createFileName().removeSuffix(".jpg")

    fun getUri(context: Context, file: File): Uri = FileUriProvider.getUri(context, file)
}
