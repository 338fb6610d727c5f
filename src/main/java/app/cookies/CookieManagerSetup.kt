/*
 * Writes the user's cookie consent into the WebView cookie store. collectCookies reads the user
 * guid and the stored consent statements once when its flow is collected. It then calls
 * setCookieForDomain for each listed domain, which builds one JSON-valued cookie and sets it for
 * that domain.
 */
package app.cookies

import android.webkit.CookieManager
import app.storage.UserDataStorage
import app.util3.catchAndLog
import com.google.gson.JsonObject
import logging.AppLogger
import pl.jalralin.moje.storage.sharedprefs.model.CookiesStatementsLocal
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

class CookieManagerSetup(
    private val userEncryptedDataHolder: UserDataStorage,
) {
    companion object

    private fun setCookieForDomain(cookiesStatements: CookiesStatementsLocal, userGuid: String, domain: String) {
        var setDomain = domain
        if (!setDomain.startsWith("https://")) {
            setDomain = "https://$setDomain"
        }

        // Cookie value is a JSON object of statement ids to their consent flags
        val cookieStrings = JsonObject()
        cookiesStatements.statements.forEach {
            cookieStrings.addProperty(it.id, it.isChecked.toString())
        }
        // These are added after the statements, so a statement whose id is C_version or
        // CRMI_app_id has its value replaced by these.
        cookieStrings.addProperty("C_version", cookiesStatements.version)
        cookieStrings.addProperty("CRMI_app_id", userGuid)
        val cookie = "mobileAppCRMIData=$cookieStrings"
        AppLogger.instance.logVerbose("Added cookie to cookie manager - domain: $setDomain, cookie: $cookie")
        CookieManager.getInstance().setCookie(setDomain, cookie)
    }

    /**
     * Cold flow that emits nothing, so the work runs only when it is collected. The guid is read
     * first, so a null guid raises an error before the statements are read. An empty domain list
     * sets no cookie.
     */
    fun collectCookies() = flow<Unit> {
        val userGuid = userEncryptedDataHolder.userGuidFlow.firstOrNull()
            ?: error("SetupCookiesToCookieManagerUseCase - userGuid null")

        val cookiesStatements = userEncryptedDataHolder.cookiesStatementsFlow.firstOrNull()
            ?: error("SetupCookiesToCookieManagerUseCase - cookiesStatements null")

        cookiesStatements.domains.forEach { domain -> setCookieForDomain(cookiesStatements, userGuid, domain) }
    }.catchAndLog(true)
}
