package cleanup

import android.content.Context

/** Deletes the files the app kept of the user in its own files folder (avatars and documents). */
class ContextCleaner private constructor(private val context: Context) {

    fun clear() {
        context.filesDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    companion object {
        fun from(context: Context) = ContextCleaner(context.applicationContext)
    }
}
