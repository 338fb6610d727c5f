package json

import android.content.Context
import com.google.gson.Gson

/** Reads a JSON file of the app's assets ("assets/<name>") into an object; null when it can't be read. */
class JsonLoader(private val context: Context, private val gson: Gson = Gson()) {

    fun <T> load(path: String, type: Class<T>): T? = runCatching {
        context.assets.open(path.removePrefix("assets/")).reader().use { gson.fromJson(it, type) }
    }.getOrNull()
}
