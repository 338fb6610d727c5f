/*
 * Copies picked content into local files on the IO dispatcher and returns a LiveData that emits
 * the file once, or nothing on failure. copyFile streams the bytes unchanged; copyResized
 * re-encodes the image as JPEG, halving it until it fits, then renames the file to .jpg. Failures
 * of either go to the shared errors LiveData, not the returned one, so callers observe both.
 */
package rs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.util3.asException
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData

/**
 * The visit's attachment files: copies of the files picked (a picture too big scaled down until it
 * fits), each deleted when the user removes it; prepare clears those of an earlier visit.
 */
class AttachmentRepository(private val context: Context) : ViewModel() {

    private val errors = MutableLiveData<Exception>()

    fun errors(): LiveData<Exception> = errors

    fun prepare(context: Context?) {
        File(AttachmentFiles.getDirectoryPath(context)).deleteRecursively()
    }

    fun copyFile(uri: Uri, outputDir: File): LiveData<File> = copy(uri, outputDir) { input, output -> input.copyTo(output) }

    fun copyResized(uri: Uri, outputDir: File, maxFileSizeKb: Int): LiveData<File> = copy(uri, outputDir) { input, output ->
        var bitmap = BitmapFactory.decodeStream(input)
        var bytes: ByteArray
        // Each pass compresses at quality 80, then halves the bitmap for the next pass; a photo
        // whose JPEG is 3000 KB against a 1024 KB limit is retried at half, then quarter size, and
        // the last bytes compressed are written.
        do {
            bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, true)
        } while (bytes.size > maxFileSizeKb * 1024L && bitmap.width > 1)
        output.write(bytes)
    }.map { file -> File(file.parentFile, file.nameWithoutExtension + ".jpg").takeIf { file.renameTo(it) } ?: file }

    fun deleteFile(path: String) {
        File(path).delete()
    }

    private fun copy(uri: Uri, outputDir: File, write: (java.io.InputStream, java.io.FileOutputStream) -> Unit): LiveData<File> =
        liveData(Dispatchers.IO) {
            try {
                outputDir.mkdirs()
                val file = File(outputDir, uri.lastPathSegment?.substringAfterLast('/') ?: AttachmentFiles.createFileName())
                context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { write(input, it) } }
                emit(file)
            } catch (e: Exception) {
                errors.postValue(e.asException())
            }
        }
}
