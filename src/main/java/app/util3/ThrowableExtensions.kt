/*
 * Returns an Exception unchanged and wraps any other Throwable, such as an Error, as the cause.
 */
package app.util3

fun Throwable.asException(): Exception {
    return when (this) {
        is Exception -> this
        else -> Exception(this)
    }
}
