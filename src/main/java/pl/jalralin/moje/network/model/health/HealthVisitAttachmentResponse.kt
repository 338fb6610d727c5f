/*
 * Holds an attachment's metadata; every field defaults to null, so callers may omit any property.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class HealthVisitAttachmentResponse(
    val checksum: String? = null,
    val contentLength: Long? = null,
    val contentType: String? = null,
    val originalName: String? = null,
    val path: String? = null
)
