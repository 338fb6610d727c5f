package app.util2

import java.io.File
import java.io.IOException

object FileUtils {

    /** Deletes the directory with all it holds; a missing directory is no error. */
    @Throws(IOException::class)
    fun deleteDirectory(directory: File) {
        if (directory.exists() && !directory.deleteRecursively()) throw IOException("Unable to delete directory $directory")
    }
}
