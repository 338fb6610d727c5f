package pl.jalralin.moje.core.exception

import java.io.IOException

/**
 * Exception class for callback tasks fail.
 */
class CallbackException : IOException()
