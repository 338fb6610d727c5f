/*
 * Marker exception that reportToFirebase logs alongside the HTTP error details.
 */
package pl.jalralin.moje.network.error

import java.io.IOException

class FirebaseHttpErrorException : IOException("FirebaseHttpErrorException")
