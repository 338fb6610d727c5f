package util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/** The name the document provider shows for this content uri, or null when it names none. */
fun Uri.getFileName(context: Context): String? =
    context.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
        if (it.moveToFirst()) it.getString(0) else null
    }
