/*
 * Holds keyed token content with web access type and domain; only content is reassignable.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
data class PakToken(
    val key: String?,
    var content: String?,
    val type: WebAccessType?,
    val domain: String?
)
