/*
 * Wraps a token list and privileges; each getter returns the content of the first token whose key
 * matches a companion constant, or null.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
data class WebAccessResponse(
    val data: List<PakToken>,
    val privileges: List<Privilege>,
) {
    val jwtToken: String?
        get() = data.firstOrNull { it.key == JWT_TOKEN }?.content

    val tgt: String?
        get() = data.firstOrNull { it.key == TGT }?.content

    val userSessionId: String?
        get() = data.firstOrNull { it.key == SESSION_ID }?.content

    /**
     * True only when both JWT and session id are non-blank; tgt is not checked.
     */
    fun tokenValid(): Boolean = !jwtToken.isNullOrBlank() && !userSessionId.isNullOrBlank()

    companion object {
        const val JWT_TOKEN = "JWT_TOKEN"
        const val SESSION_ID = "USER_SESSION_ID"
        const val TGT = "CASTGC"
    }
}
