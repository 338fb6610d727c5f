/*
 * Holds the in-memory login session and mirrors it into the WebView cookie store. saveAccessToken
 * sets the authorization header behind hasAuthorization, isLoggedIn and hasToken, and stores the
 * id token and expiry in EncryptedPrefs. updateSession, updateTgt and updateFromHeaders change the
 * token fields first and then call setCookies, which reads those fields. logout and resetSession
 * clear this state, and logout also removes the stored id token and every cookie.
 */
package app.session

import android.webkit.CookieManager
import app.security.EncryptedPrefs
import auth.TokenHolder
import okhttp3.Headers
import okhttp3.internal.toHeaderList
import pl.jalralin.moje.session.model.AccessTokenResponse
import pl.jalralin.moje.session.model.SessionToken
import session.tokens.getCastgcContent
import session.tokens.getCiIdContent
import session.tokens.getJwtTokenContent
import session.tokens.getUserSessionIdContent

class SessionManager(
    private val encryptionStorage: EncryptedPrefs,
    private val cookieManager: CookieManager) : TokenHolder {

    var authorizationHeader: String = ""
        private set
    val hasAuthorization: Boolean
        get() = authorizationHeader.isNotEmpty()

    val isLoggedIn: Boolean
        get() = hasAuthorization

    override fun hasToken(): Boolean = isLoggedIn

    var refreshToken: String = ""
        private set

    var castgcCookie: String = ""
        private set
    var jwtToken: String = ""
        private set
    var ssoToken: String = ""
        private set
    var accountId: String = ""
        private set
    var sessionTokens: List<SessionToken> = listOf()
        private set

    var loginTicket: String? = null
    var serviceUrl: String? = null
    var privileges: List<Any> = listOf()

    /**
     * For example, "abc" becomes "CASTGC=abc", while "CASTGC=abc" is kept unchanged, so an empty
     * value still yields "CASTGC=".
     */
    private fun prefixCastgc(castgc: String): String = if (castgc.contains("CASTGC")) {
        castgc
    } else {
        "CASTGC=$castgc"
    }

    fun setCastgc(value: String) {
        castgcCookie = prefixCastgc(value)
    }

    fun updateSession(sessionTokens: List<SessionToken>, privileges: List<Any>, pakDomain: String, authDomain: String) {
        this.sessionTokens = sessionTokens

        sessionTokens.getJwtTokenContent()?.let {
            jwtToken = it
        }
        sessionTokens.getCastgcContent()?.let {
            setCastgc(it)
        }
        sessionTokens.getCiIdContent()?.let {
            ssoToken = it
        }
        // Unlike the fields above, accountId is emptied when no user session id is present;
        // jwtToken, castgcCookie and ssoToken keep their old values instead.
        accountId = sessionTokens.getUserSessionIdContent() ?: ""
        this.privileges = privileges

        setCookies(pakDomain, authDomain)
    }

    private fun getDomain(sessionToken: SessionToken, defaultDomain: String): String {
        val domain: String? = sessionToken.domain

        if (domain.isNullOrBlank()) {
            return defaultDomain
        }

        return domain
    }

    /**
     * Writes the fixed mobile usage cookie on pakDomain, then the CASTGC cookie on authDomain,
     * then one cookie per session token. JWT_TOKEN entries take the current jwtToken field, and
     * tokens without a domain fall back to pakDomain.
     */
    private fun setCookies(pakDomain: String, authDomain: String) {
        val cookies = mutableListOf<Pair<String, String?>>()

        cookies.add(Pair(pakDomain, "CONTEXT_USAGE=mobile_insurer"))
        cookies.add(Pair(authDomain, castgcCookie))

        sessionTokens.forEach { sessionToken ->
            val content = when (sessionToken.key) {
                "JWT_TOKEN" -> jwtToken
                else -> sessionToken.content
            }
            val domain = getDomain(sessionToken, pakDomain)
            cookies.add(Pair(domain, content))
        }

        cookies.forEach { (domain, cookie) ->
            cookieManager.setCookie(domain, cookie)
        }

        cookieManager.flush()
    }

    fun updateTgt(tgtToken: String, pakDomain: String, authDomain: String) {
        setCastgc(tgtToken)

        // Keeps the CASTGC entries in step so that the per-token cookies written next carry the
        // new ticket, stored here without the prefix.
        sessionTokens.filter { token -> token.key == "CASTGC" }.forEach { token ->
            token.content = tgtToken
        }

        setCookies(pakDomain, authDomain)
    }

    fun saveAccessToken(data: AccessTokenResponse) {
        // For example, "Bearer" and "xyz" give "Bearer xyz"; a null refreshToken keeps the
        // previous one.
        authorizationHeader = "${data.tokenType} ${data.accessToken}"
        data.refreshToken?.let {
            refreshToken = it
        }

        encryptionStorage.putValue(KEY_ID, data.idToken)
        encryptionStorage.putValue(KEY_EXPIRES_IN, data.expiresIn.toString())
    }

    fun getAccessToken(): String? {
        return encryptionStorage.getString(KEY_ID)
    }

    fun logout() {
        resetSession()

        encryptionStorage.remove(KEY_ID)
        // The flush runs in the removal callback, after the cookies are gone.
        cookieManager.removeAllCookies { cookieManager.flush() }
    }

    fun resetSession() {
        authorizationHeader = ""
        refreshToken = ""
        setCastgc("")
        jwtToken = ""
        ssoToken = ""
        accountId = ""
        sessionTokens = listOf()
        privileges = listOf()
        // The stored id token stays; only logout removes it.
        encryptionStorage.remove(KEY_EXPIRES_IN)
    }

    fun setJwtToken(jwtToken: String) {
        this.jwtToken = jwtToken

        // No setCookies call here, so the WebView cookies pick up this value only on the next
        // cookie write.
        sessionTokens.filter { token -> token.key == "JWT_TOKEN" }.forEach { token ->
            token.content = jwtToken
        }
    }

    fun updateFromHeaders(headers: Headers, pakDomain: String, authDomain: String) {
        val keysAndValees = headers.toHeaderList()
        keysAndValees.forEach {
            val value = it.value.utf8()
            // When several header values match, the last match wins because each one overwrites
            // castgcCookie.
            tgtPattern.find(value)?.value?.let { castgc ->
                setCastgc(castgc)
            }
        }

        setCookies(pakDomain,authDomain)
    }

    companion object {
        private const val KEY_ID = "ID_TOKEN"
        private const val KEY_EXPIRES_IN = "EXPIRES_IN"

        // Matches the ticket-granting ticket inside response header values
        private val tgtPattern = Regex("TGT.+?(.insurer.example)")
    }
}
