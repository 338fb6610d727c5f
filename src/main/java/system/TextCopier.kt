package system

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import pl.jalralin.moje.R

/** Copies a text (a facility's address) to the clipboard and says so. */
object TextCopier {
    fun copyText(context: Context, text: String) {
        context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(text, text))
        Toast.makeText(context, R.string.health_visit_copied, Toast.LENGTH_SHORT).show()
    }
}
