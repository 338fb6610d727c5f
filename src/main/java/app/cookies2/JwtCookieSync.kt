/*
 * Reads the cookies stored for a fixed portal URL from the WebView cookie store and parses them
 * into a name-to-value map. If JWT_TOKEN has a non-blank value, it rebuilds a cookie string with
 * Path, Secure and HttpOnly and hands it to SessionManager.
 */
package app.cookies2

import android.webkit.CookieManager
import app.session.SessionManager

/**
 * Reads the `JWT_TOKEN` cookie from [CookieManager] and passes it to [SessionManager].
 */
class JwtCookieSync(
    private val cookieManager: CookieManager,
    private val sessionTokenHolder: SessionManager
) {

    private fun parseCookies(url: String): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        val cookieString = cookieManager.getCookie(url) ?: return map
        cookieString.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach { pair ->
            val parts = pair.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().map { it.trim() }
            if (parts.size >= 2) {
                map[parts[0]] = parts[1]
            } else if (parts.size == 1) {
                map[parts[0]] = ""
            }
        }
        return map
    }

    fun syncJwtCookie() {
        val cookieValue = parseCookies("https://portal.example/")["JWT_TOKEN"]
        // A missing or blank token skips the call, leaving the session's token unchanged.
        if (!cookieValue.isNullOrBlank()) {
            sessionTokenHolder.setJwtToken("JWT_TOKEN=$cookieValue; Path=/; Secure; HttpOnly")
        }
    }
}
