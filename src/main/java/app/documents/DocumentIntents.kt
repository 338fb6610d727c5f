package app.documents

import android.content.Intent

/** Intents of the system's document picker. */
object DocumentIntents {
    /** Asks the user where to save a new PDF document, offering [fileName] as its name. */
    fun create(fileName: String): Intent =
        Intent(Intent.ACTION_CREATE_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("application/pdf")
            .putExtra(Intent.EXTRA_TITLE, fileName)
}
