/*
 * Passes a message to the subclass's write only if its level reaches the minimum level fixed at
 * construction. The debug, warn, info and error methods all go through log.
 */
package app.logging2

abstract class Logger(level: LogLevel) {

    val minLevel: LogLevel = level

     abstract fun write(level: LogLevel, msg: String)

    fun log(lvl: LogLevel, msg: String) {
        // Lower levels are dropped here, so write never sees them.
        if (minLevel <= lvl) {
            write(lvl, msg)
        }
    }

    fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    fun warn(msg: String) {
        log(LogLevel.WARNING, msg)
    }

    fun info(msg: String) {
        log(LogLevel.INFO, msg)
    }

    fun error(msg: String) {
        log(LogLevel.ERROR, msg)
    }
}
