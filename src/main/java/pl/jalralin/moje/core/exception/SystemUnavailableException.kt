package pl.jalralin.moje.core.exception

import java.io.IOException
import java.time.LocalDateTime

/**
 * Exception class for an unavailable system.
 * After [unavailableUntil] the system should become available again; null when the end is unknown.
 */
class SystemUnavailableException(
    val unavailableUntil: LocalDateTime?
) : IOException()
