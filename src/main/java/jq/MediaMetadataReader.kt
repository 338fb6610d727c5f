package jq

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

/** A picked file's display name and size in bytes (either null when the provider doesn't tell). */
object MediaMetadataReader {
    fun read(uri: Uri, resolver: ContentResolver): Pair<String?, Long?> =
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            val name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 }?.let { cursor.getString(it) }
            val size = cursor.getColumnIndex(OpenableColumns.SIZE).takeIf { it >= 0 && !cursor.isNull(it) }?.let { cursor.getLong(it) }
            name to size
        } ?: (uri.lastPathSegment to null)
}
