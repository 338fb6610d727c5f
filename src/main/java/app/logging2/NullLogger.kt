package app.logging2

/**
 * The minimum level is LogLevel.NONE, and write discards every message that reaches it.
 */
class NullLogger : Logger(LogLevel.NONE) {

    override fun write(level: LogLevel, msg: String) {
        // Discards all messages.
    }
}
