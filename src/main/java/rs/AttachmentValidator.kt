package rs

import java.util.Locale

/** An attachment's kind and size, as the attachment step checks and shows them. */
object AttachmentValidator {
    private val images = setOf("jpg", "jpeg", "png")

    fun extensionOf(name: String): String = name.substringAfterLast('.', "").lowercase(Locale.ROOT)

    fun isImage(name: String): Boolean = extensionOf(name) in images

    /** 5242880 becomes "5 MB", 1500 "1 KB". */
    fun formatSize(bytes: Long): String = if (bytes >= 1024 * 1024) "${bytes / (1024 * 1024)} MB" else "${bytes / 1024} KB"
}
