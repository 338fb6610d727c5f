/*
 * Throws an IllegalStateException with the given message, or a fixed default text.
 */
package util

import java.util.concurrent.ConcurrentHashMap

object FailHelper {
    private val cache = ConcurrentHashMap<Any, Any>()

    fun fail(message: String = "should not be called"): Nothing {
        error(message)
    }
}
