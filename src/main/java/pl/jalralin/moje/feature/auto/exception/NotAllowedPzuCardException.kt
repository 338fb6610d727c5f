/*
 * Marker IOException subtype carrying no message or cause; only its type distinguishes it.
 */
package pl.jalralin.moje.feature.auto.exception

import java.io.IOException

class NotAllowedPzuCardException : IOException()
