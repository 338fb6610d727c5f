package pv

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The attachment step's limits (from the health settings) and the camera's output file, kept over recreation. */
@Parcelize
data class AttachmentState(
    var allowedExtensions: List<String> = listOf("pdf", "jpg", "jpeg", "png"),
    var extensionsText: String = "pdf, jpg, jpeg, png",
    var maxFileSize: Long = 5L * 1024 * 1024,
    var maxFileSizeText: String = "5 MB",
    var maxFileCount: Int = 3,
    var fileUri: Uri? = null,
) : Parcelable
