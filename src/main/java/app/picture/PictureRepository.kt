/*
 * Copies a picture file into shared DCIM storage as an upright JPEG and deletes files by path, and
 * both report through Boolean flows. saveToGallery decodes the picture through decodeRotated
 * first. It then opens a MediaStore stream on Android 10 and later, or a plain file under public
 * DCIM on older releases, and compresses into it on Dispatchers.IO.
 */
package app.picture

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class PictureRepository(private val context: Context) {

    /**
     * Throws IOException when the file can't be decoded or its EXIF data can't be read;
     * saveToGallery's catch logs either case.
     */
    private fun decodeRotated(file: File): Bitmap {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            ?: throw IOException("Couldn't decode picture file")
        val matrix = Matrix()
        val exif = ExifInterface(file.absolutePath)
        val orientation  = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        // Only the three pure rotations are handled; mirrored or transposed orientations leave the
        // matrix as identity, so the pixels are copied unchanged.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_90  -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }
        // With filtering on, a 4000x3000 picture tagged ROTATE_90 comes out 3000x4000, and that is
        // the size later stored as WIDTH and HEIGHT.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Save the picture from the provided file, rotated by its EXIF orientation, to the external
     * device media storage under DCIM
     *
     */
    fun saveToGallery(pictureFile: File): Flow<Boolean> = flow {
        try {
            val bitmap = decodeRotated(pictureFile)
            var stream: OutputStream? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                val pictureCollection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                val pictureDetails = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, pictureFile.name)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.WIDTH, bitmap.width)
                    put(MediaStore.Images.Media.HEIGHT, bitmap.height)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/${MY_ALBUM_NAME}")
                    }
                }
                // insert can return null, which leaves stream null so the flow emits false below.
                val uri = resolver.insert(pictureCollection, pictureDetails)
                stream = uri?.let { resolver.openOutputStream(it) }
            } else {
                val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                if(path!=null){
                    val pictureDir = File("${path.absolutePath}/${MY_ALBUM_NAME}/${pictureFile.name}")
                    pictureDir.parentFile?.mkdirs()
                    stream = FileOutputStream(pictureDir)
                } else {
                    AppLogger.logException(IllegalStateException("No access to external storage"), true)
                }
            }
            if (stream == null) {
                emit(false)
                return@flow
            }
            try {
                // Quality is 95 of 100; a false result is only logged, so no true is emitted.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream)) {
                    AppLogger.logException(IllegalStateException("Couldn't save bitmap to external"), true)
                } else {
                    emit(true)
                }
            } finally {
                stream.close()
            }
        } catch (e: IOException) {
            AppLogger.logException(IllegalStateException("Couldn't save bitmap to external"), true)
        }
        emit(false)
    }.flowOn(Dispatchers.IO)

    /**
     * Deletes the file or directory tree at path and emits whether the deletion succeeded; flowOf
     * receives an already computed value, so deletion happens when this is called, not when the
     * flow is collected.
     */
    fun checkFileExists(path: String): Flow<Boolean> = flowOf(File(path).deleteRecursively())

    private companion object {
        const val MY_ALBUM_NAME = "SampleAlbum"
    }
}
