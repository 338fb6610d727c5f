/*
 * Holds session tokens and privileges, and tells whether the JWT and user session id lookups on
 * those tokens both give non-blank text.
 */
package pl.jalralin.moje.network.model.auth

import text.StringUtils
import androidx.annotation.Keep
import pl.jalralin.moje.session.model.SessionPrivilege
import pl.jalralin.moje.session.model.SessionToken
import session.tokens.getJwtTokenContent
import session.tokens.getUserSessionIdContent

@Keep
data class WebAccessResponse(
    val data: List<SessionToken>,
    val privileges: List<SessionPrivilege>
) {
    /**
     * The session id lookup runs only after the JWT passes; a null or blank result from either
     * lookup returns false.
     */
    fun tokenValid(): Boolean {
        val jwtToken = data.getJwtTokenContent()
        if (jwtToken == null || StringUtils.isBlank(jwtToken)) return false
        val sessionId = data.getUserSessionIdContent()
        return sessionId != null && !StringUtils.isBlank(sessionId)
    }
}
