/*
 * Returns an Error state's exception cast to ConnectionException, or null otherwise.
 */
package app.support

import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.error.ConnectionException

fun SimpleState.Error.getConnectionException() = (exception as? ConnectionException)
