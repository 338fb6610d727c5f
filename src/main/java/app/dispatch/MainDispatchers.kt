/*
 * Builds a main-thread dispatcher over a main-looper Handler, asking for an asynchronous Handler
 * first and falling back to a plain one.
 */
package app.dispatch

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

@SuppressLint("PrivateApi", "BlockedPrivateApi")
val Main: MainDispatcher? = runCatching {
    HandlerDispatcher(createHandler(Looper.getMainLooper(), true))
}.getOrNull()

// Creates an asynchronous Handler through reflection where the platform offers one.
fun createHandler(looper: Looper, async: Boolean): Handler {
    if (async) {
        return when {
            Build.VERSION.SDK_INT >= 28 -> {
                val factory = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                // createAsync is static, hence the null receiver in this reflective call.
                factory(null, looper) as Handler
            }
            else -> {
                @Suppress("DiscouragedPrivateApi")
                try {
                    val ctor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    // The trailing true asks for asynchronous messages; only a missing constructor
                    // drops to a plain Handler.
                    ctor.newInstance(looper, null, true)
                } catch (_: NoSuchMethodException) {
                    Handler(looper)
                }
            }
        }
    }
    return Handler(looper)
}

fun createDispatcher(handler: Handler, name: String): MainDispatcher = HandlerDispatcher(handler, name)
