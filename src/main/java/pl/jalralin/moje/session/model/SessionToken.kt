/*
 * Describes one named session token value with optional type and domain; only content can be
 * reassigned, and the companion holds fixed key names.
 */
package pl.jalralin.moje.session.model

import androidx.annotation.Keep
import tokens.SessionTokenType

@Keep
data class SessionToken(
    val key: String? = null,
    var content: String? = null,
    val type: SessionTokenType? = null,
    val domain: String? = null
) {

    companion object {

        const val SESSION_ID = "USER_SESSION_ID"
        const val CI_ID = "CI_ID"
        const val TGT = "CASTGC"
        const val JWT_TOKEN = "JWT_TOKEN"
    }
}
