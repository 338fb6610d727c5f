/*
 * Holds the hash string of a service access response; @Keep stops shrinking from removing or
 * renaming it.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
class HashServiceAccessResponse(
    val hash: String,
)
