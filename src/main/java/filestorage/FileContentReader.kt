package filestorage

import java.io.File

/**
 * Reads a stored file's text; a missing path or file gives null.
 */
object FileContentReader {
    fun readContent(path: String?): String? =
        path?.let { File(it) }?.takeIf { it.isFile }?.readText()
}
