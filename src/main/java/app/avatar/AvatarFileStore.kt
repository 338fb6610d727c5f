/*
 * Keeps avatar images in the app's private files directory: a temp file under avatar/, a default
 * avatar, per-user avatars under avatar/<userId>/, and a staged file at the root of filesDir.
 * copyFromUri fills the temp file from picked content, and saveAvatar compresses a bitmap into the
 * chosen avatar file and removes the temp file. commitStagedAvatar copies the root-level staged
 * file to the default path. The Flow-returning methods do their file work on Dispatchers.IO and
 * emit once when it finishes.
 */
package app.avatar

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.io.FileSystemException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger

private const val AVATAR_FILENAME: String = "pzu_sport_avatar.jpg"
private const val TEMP_AVATAR_FILENAME: String = "pzu_sport_avatar_TEMP.jpg"

class AvatarFileStore(private val context: Context) {

    /**
     * Unlike the other paths, this one sits directly in filesDir rather than under avatar/.
     */
    private val stagedAvatarPath: String = "${context.filesDir}${File.separator}$AVATAR_FILENAME"
    private val tempAvatarPath: String = "${context.filesDir}/avatar/$TEMP_AVATAR_FILENAME"
    private val avatarPath: String = "${context.filesDir}/avatar/$AVATAR_FILENAME"

    fun copyFromUri(uri: Uri): Flow<Unit> = flow {
        val fileDescriptor: ParcelFileDescriptor? =
            context.applicationContext.contentResolver.openFileDescriptor(uri, "r")

        try {
            // If openFileDescriptor returns null, nothing is copied but Unit is still emitted.
            fileDescriptor?.let { fd ->
                FileInputStream(fd.fileDescriptor).use { inputStream ->
                    FileOutputStream(File(tempAvatarPath)).use { tempAvatar ->
                        inputStream.copyTo(tempAvatar)
                    }
                }
            }

            emit(Unit)
        } finally {
            // Runs whether or not the copy throws, so the descriptor is always released.
            fileDescriptor?.close()
        }
    }.flowOn(Dispatchers.IO)

    fun deleteAvatar(userId: Long?): Flow<Boolean> = flow {
        emit(avatarFile(userId).delete())
    }.flowOn(Dispatchers.IO)

    fun deleteTempAvatar(): Flow<Boolean> = flow {
        emit(File(tempAvatarPath).delete())
    }.flowOn(Dispatchers.IO)

    /**
     * Creates the parent folders and an empty file when missing, so the result always exists;
     * hasAvatar therefore treats a zero-length file as no avatar.
     */
    fun avatarFile(userId: Long?): File {
        // if has userId - take avatarPathForUser else avatarPath
        val avatarFile = if (userId != null) File(avatarPathForUser(userId)) else File(avatarPath)
        avatarFile.parentFile?.mkdirs()
        avatarFile.createNewFile()

        return avatarFile
    }

    private fun avatarPathForUser(userId: Long) =
        context.filesDir.toString() + "/avatar/" + "$userId/$AVATAR_FILENAME"

    fun tempAvatarFile(): File {
        val avatarFile = File(tempAvatarPath)
        avatarFile.parentFile?.mkdirs()
        avatarFile.createNewFile()
        return avatarFile
    }

    fun hasAvatar(userId: Long?): Boolean {
        return if (userId != null) {
            File(avatarPathForUser(userId)).hasAvatar()
        } else {
            File(avatarPath).hasAvatar()
        }
    }

    private fun hasStagedAvatar() = File(stagedAvatarPath).hasAvatar()

    /**
     * Checks length as well as existence, because avatarFile and tempAvatarFile leave empty files
     * behind.
     */
    private fun File.hasAvatar() = exists() && length() != 0L

    fun commitStagedAvatar() {
        if (hasStagedAvatar()) {
            try {
                val source = File(stagedAvatarPath)
                val destination = File(avatarPath)
                // With overwrite = false, an existing default avatar makes copyTo throw
                // FileAlreadyExistsException, a FileSystemException caught below.
                source.copyTo(destination, overwrite = false)

            } catch (exception: FileSystemException) {
                File(stagedAvatarPath).delete()

                AppLogger.logException(
                    IllegalStateException("Error while copying file $exception")
                )
            }

            // The staged file is deleted on both the success and failure paths.
            File(stagedAvatarPath).delete()
        }
    }

    fun saveAvatar(bitmap: Bitmap, userId: Long?): Flow<Unit> = flow {
        val avatarOutputStream = FileOutputStream(avatarFile(userId))
        // Writes JPEG at quality 80, on a 0 to 100 scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, avatarOutputStream)
        avatarOutputStream.close()
        File(tempAvatarPath).delete()

        emit(Unit)
    }.flowOn(Dispatchers.IO)
}
