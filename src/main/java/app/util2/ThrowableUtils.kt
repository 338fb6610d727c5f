/*
 * Checks a throwable's class and all its superclasses for ProcessCanceledException by canonical
 * name, and lets any throwable be thrown where an expression is expected.
 */
package app.util2

fun Throwable.isProcessCanceled(): Boolean {
    var currentClass: Class<*> = this::class.java
    do {
        if ("com.intellij.openapi.progress.ProcessCanceledException" == currentClass.canonicalName){
            return true
        }
        currentClass = currentClass.superclass ?: break
    } while (true)
    return false
}

fun throwUnchecked(e: Throwable): RuntimeException = throw e
