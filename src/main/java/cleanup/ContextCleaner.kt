package cleanup

import android.content.Context

/** Deletes what the app kept of the user in its own folders (files and cache). */
class ContextCleaner private constructor(private val context: Context) {

    fun clear() {
        listOf(context.filesDir, context.cacheDir).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    companion object {
        fun from(context: Context) = ContextCleaner(context.applicationContext)
    }
}
