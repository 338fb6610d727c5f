package util

import android.content.ClipboardManager
import android.content.Context

/** Codes that the user copied elsewhere, read back from the clipboard. */
object ClipboardCode {
    private const val CODE_LENGTH = 6

    /** The six digits of the copied text (a BLIK code), or null when it holds no such code. */
    fun getVerificationCode(context: Context): String? {
        val clipboard = context.getSystemService(ClipboardManager::class.java) ?: return null
        val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context) ?: return null
        return text.filter { it.isDigit() }.toString().takeIf { it.length == CODE_LENGTH }
    }
}
