/*
 * Sends a link to a native screen, an external app, the system browser or an in-app web view.
 * openLinkItem and openLinkItem2 first check an AppLinkItem. Then, depending on its link type,
 * they add a tracking suffix to its url or fill in its placeholders, and pass the result to
 * openWebView or openBrowser. Both of those first let tryOpenUrl handle known url patterns.
 * openWebView also sends whitelisted urls to openWebsite. Each method that opens something first
 * calls getValidContext and stops when it returns null, so a null context or a finishing Activity
 * opens nothing.
 */
package app.links

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.arguments.PzuWebViewArguments
import app.arguments.PzuWebViewDashboardArguments
import app.arguments.WebViewSource
import app.intent.ActivityNavigator
import app.intent.openPropertySurvey
import app.intent.openTravelPolicy
import app.intent.IntentHelper
import app.navigation3.LinkType
import app.navigation3.ScreenRules
import app.util3.findHostActivity
import app.util5.UrlWhitelist
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pl.jalralin.moje.core.model.applinks.AppLinkItem
import ui.dialog.DialogHelper
import webview.WebViewHost

/**
 * The context is nullable and is checked again on each call, not once at construction.
 */
class UrlOpener(private val context: Context?) : KoinComponent {

    /**
     * Most fragments are matched anywhere in the url with contains(). The tel, mailto, geo, maps
     * and mobywatel values are matched as prefixes, and the claims url only as an exact, whole-url
     * match; every one of these checks ignores case.
     */
    companion object {
        private const val CALLBACK_URL_PART = "portal.example/callback"
        private const val PROPERTY_SURVEY_URL_PART = "portal.example/app/property-survey"
        private const val PROPHYLACTIC_URL_PART =
            "portal.example/account/health/medical-offer?fragment=PROPHYLACTIC_PACKAGES"
        private const val TRAVEL_POLICY_URL_PART = "portal.example/app/travel/policy-details"
        private const val BASIC_DATA_PART = "portal.example/app/auto/basic-data"
        private const val CLAIMS_URL_PART = "https://portal.example/account/claims"
        private const val BROWSER_URL_TEL = "tel:"
        private const val BROWSER_URL_MAILTO = "mailto:"
        private const val BROWSER_URL_GEO = "geo:"
        private const val BROWSER_URL_GEO_MAPS = "https://www.google.com/maps"
        private const val BROWSER_URL_GEO_FROM_MAPS = "intent://maps.app.goo.gl/?link="
        private const val BROWSER_URL_MOBYWATEL = "mobywatel:"
        private const val MEDICAL_EXAM_URL_PART = "portal.example/account/health/visits/medical-examination"
    }

    /**
     * The helpers are resolved from Koin on first access, not when UrlOpener is constructed.
     */
    private val navigatorLazy = lazy { get<ActivityNavigator>() }
    private val webViewLauncherLazy = lazy { get<IntentHelper>() }
    private val dialogLauncherLazy = lazy { get<DialogHelper>() }

    private val navigator: ActivityNavigator get() = navigatorLazy.value
    private val webViewLauncher: IntentHelper get() = webViewLauncherLazy.value
    private val dialogLauncher: DialogHelper get() = dialogLauncherLazy.value

    /**
     * Both failure cases are logged and return null. Callers treat null as a reason to stop, so
     * the user sees no dialog in these cases.
     */
    private fun getValidContext(): Context? {
        if (context == null) {
            AppLogger.logException(
                IllegalStateException("Context is null")
            )
            return null
        }
        if (context is Activity && context.isFinishing) {
            AppLogger.logException(
                IllegalStateException("Activity is being stopped")
            )
            return null
        }
        return context
    }

    private fun appendTrackingParam(url: String, trackingParam: String?): String {
        val separator = if (url.contains('?')) "&" else "?"
        return if (!trackingParam.isNullOrBlank()) "$url${separator}t=pak&e=$trackingParam" else url
    }

    /**
     * Each "{key}" is matched case-insensitively and replaced by the URI-encoded value, so {"id"
     * to "a b"} turns ".../{ID}" into ".../a%20b". Placeholders with no matching key stay in the
     * url.
     */
    private fun replaceUrlPlaceholders(url: String, params: Map<String, String>?): String {
        var result = url
        if (!params.isNullOrEmpty()) {
            for ((key, value) in params) {
                val encodedValue = Uri.encode(value)
                result = result.replace("{$key}", encodedValue, ignoreCase = true)
            }
        }
        return result
    }

    fun isMedicalExaminationUrl(url: String): Boolean {
        return url.contains(MEDICAL_EXAM_URL_PART, ignoreCase = true)
    }

    fun isBasicDataUrl(url: String): Boolean {
        return url.contains(BASIC_DATA_PART, ignoreCase = true)
    }

    fun isCallbackUrl(url: String): Boolean {
        return url.contains(CALLBACK_URL_PART, ignoreCase = true)
    }

    fun isClaimsUrl(url: String): Boolean {
        // Equality, not contains(), so the claims url with a query string or an extra path does
        // not match.
        return url.equals(CLAIMS_URL_PART, ignoreCase = true)
    }

    fun isPropertySurveyUrl(url: String): Boolean {
        return url.contains(PROPERTY_SURVEY_URL_PART, ignoreCase = true)
    }

    fun isMailtoUrl(url: String): Boolean {
        return url.startsWith(BROWSER_URL_MAILTO, ignoreCase = true)
    }

    fun isMapsIntentUrl(url: String): Boolean {
        return url.startsWith(BROWSER_URL_GEO_FROM_MAPS, ignoreCase = true)
    }

    fun isGeoUrl(url: String): Boolean {
        return url.startsWith(BROWSER_URL_GEO, ignoreCase = true)
    }

    fun isGoogleMapsUrl(url: String): Boolean {
        return url.startsWith(BROWSER_URL_GEO_MAPS, ignoreCase = true)
    }

    fun isMobywatelUrl(url: String): Boolean {
        return url.startsWith(BROWSER_URL_MOBYWATEL, ignoreCase = true)
    }

    fun isTelUrl(url: String): Boolean {
        return url.startsWith(BROWSER_URL_TEL, ignoreCase = true)
    }

    fun isProphylacticUrl(url: String): Boolean {
        return url.contains(PROPHYLACTIC_URL_PART, ignoreCase = true)
    }

    fun isTravelPolicyUrl(url: String): Boolean {
        return url.contains(TRAVEL_POLICY_URL_PART, ignoreCase = true)
    }

    // Whitelisted URLs are always opened outside the in-app WebView.
    fun isWhitelisted(url: String): Boolean {
        // Unlike the other checks, this prefix match is case-sensitive.
        return UrlWhitelist.getPrefixes().any { prefix -> url.startsWith(prefix) }
    }

    // Handles URLs that map to native screens or external apps; returns true when handled.
    fun tryOpenUrl(url: String, onOpen: (() -> Unit)? = null): Boolean {
        // Branches are tried in order and the first match wins. A url holding both the basic-data
        // and callback fragments opens the auto screen. onOpen runs before navigation starts, and
        // false is also returned when the context is invalid.
        val ctx = getValidContext() ?: return false
        when {
            isBasicDataUrl(url) -> {
                onOpen?.invoke()
                navigator.openAuto(ctx.findHostActivity())
                return true
            }

            isPropertySurveyUrl(url) -> {
                onOpen?.invoke()
                navigator.openPropertySurvey(ctx.findHostActivity())
                return true
            }

            isTravelPolicyUrl(url) -> {
                onOpen?.invoke()
                navigator.openTravelPolicy(ctx.findHostActivity())
                return true
            }

            isCallbackUrl(url) -> {
                onOpen?.invoke()
                navigator.openCallback(ctx.findHostActivity())
                return true
            }

            isProphylacticUrl(url) -> {
                onOpen?.invoke()
                navigator.openProphylactic(ctx.findHostActivity())
                return true
            }

            // The tel, mailto, geo, maps and mobywatel branches hand the raw url to an
            // IntentHelper call rather than a screen.
            isTelUrl(url) -> {
                onOpen?.invoke()
                webViewLauncher.dialPhone(url, ctx)
                return true
            }

            isMailtoUrl(url) -> {
                onOpen?.invoke()
                webViewLauncher.sendEmail(url, ctx)
                return true
            }

            isGeoUrl(url) -> {
                onOpen?.invoke()
                webViewLauncher.openGeoUri(url, ctx)
                return true
            }

            isGoogleMapsUrl(url) -> {
                onOpen?.invoke()
                webViewLauncher.openUrl(url, ctx)
                return true
            }

            isMapsIntentUrl(url) -> {
                onOpen?.invoke()
                webViewLauncher.openIntentUri(url, ctx)
                return true
            }

            isMobywatelUrl(url) -> {
                onOpen?.invoke()
                webViewLauncher.openUriString(url, ctx)
                return true
            }
        }
        return false
    }

    /**
     * Opens the url in the browser when openExternally is set, else in the web view.
     */
    fun openUrl(url: String?, openExternally: Boolean) =
        if (openExternally) openBrowser(url) else openWebView(url)

    /**
     * This path never checks the whitelist, and a url that tryOpenUrl does not handle goes to
     * openWebsite.
     */
    fun openBrowser(url: String?) {
        val ctx = getValidContext() ?: return
        if (url.isNullOrBlank()) {
            dialogLauncher.showLinkErrorDialog(ctx)
            AppLogger.logException(
                IllegalStateException("Empty url for UrlOpener.openBrowser()")
            )
            return
        }
        if (tryOpenUrl(url)) return
        AppLogger.logInfo("Opening url in browser: $url")
        webViewLauncher.openWebsite(url, ctx)
    }

    /**
     * The screens' form of openLinkItem2: the source is the web view's process, and the title (or
     * else the category) is its toolbar's.
     */
    fun openLinkItem(
        item: AppLinkItem?,
        params: Map<String, String>? = null,
        source: WebViewSource? = null,
        title: String? = null,
        category: String? = null
    ) = openLinkItem2(item, params = params, toolbarTitle = title ?: category, pakCustomProcess = source)

    /**
     * An item passes three checks in order: it is non-null, its linkType is non-null and its url
     * is not blank. A failed check is logged with sendToFirebase set and shows the link error
     * dialog, and nothing is opened.
     */
    fun openLinkItem2(
        item: AppLinkItem?,
        trackingParam: String? = null,
        params: Map<String, String>? = null,
        toolbarTitle: String? = null,
        pakCustomProcess: WebViewSource? = null,
        bottomNavigationItemId: Int? = null
    ) {
        // This log line runs before the context check, so it is written even when nothing can
        // open.
        AppLogger.logInfo("openLinkItem() for: $item")
        val ctx = getValidContext() ?: return
        if (item == null) {
            AppLogger.logException(
                IllegalStateException("Null LinkItem for UrlOpener.openUrl()"),
                sendToFirebase = true
            )
            dialogLauncher.showLinkErrorDialog(ctx)
            return
        }
        val linkType = item.linkType
        if (linkType == null) {
            // A missing key is logged as an empty string, not null.
            AppLogger.logErrorWithParams(
                IllegalStateException("Null LinkItem type for UrlOpener.openUrl()"),
                mapOf("LinkKey" to (item.key?.name ?: "")),
                sendToFirebase = true
            )
            dialogLauncher.showLinkErrorDialog(ctx)
            return
        }
        val url = item.url
        if (url.isNullOrBlank()) {
            AppLogger.logErrorWithParams(
                IllegalStateException("Empty linkItem.url for UrlOpener.openUrl()"),
                mapOf("LinkType" to linkType.name),
                sendToFirebase = true
            )
            dialogLauncher.showLinkErrorDialog(ctx)
            return
        }
        // HASH types get the tracking suffix and VARIABLE types get placeholder substitution.
        // Every other type keeps the url as is, so params and trackingParam are ignored for it.
        var resolvedUrl = when (linkType) {
            LinkType.IN_APP_WITH_HASH, LinkType.EXT_APP_WITH_HASH ->
                appendTrackingParam(url, trackingParam)

            LinkType.IN_APP_WITH_VARIABLE, LinkType.EXT_APP_WITH_VARIABLE ->
                replaceUrlPlaceholders(url, params)

            else -> url
        }
        // A link type that is in neither branch falls through, so nothing opens and no error is
        // shown.
        when (linkType) {
            LinkType.IN_APP_WITH_HASH, LinkType.IN_APP_WITH_VARIABLE, LinkType.IN_APP -> {
                openWebView(
                    resolvedUrl,
                    toolbarTitle,
                    pakCustomProcess,
                    ScreenRules.requiresAuthentication(item.key) == true,
                    bottomNavigationItemId
                )
            }

            LinkType.EXT_APP_WITH_HASH, LinkType.EXT_APP_WITH_VARIABLE, LinkType.EXT_APP -> {
                openBrowser(resolvedUrl)
            }
        }
    }

    /**
     * The steps run in this order: context check, blank-url check, whitelist, tryOpenUrl, and then
     * the web view itself.
     */
    fun openWebView(
        url: String?,
        toolbarTitle: String? = null,
        pakCustomProcess: WebViewSource? = null,
        bottomNavigationVisible: Boolean = false,
        bottomNavigationItemId: Int? = null
    ) {
        val ctx = getValidContext() ?: return
        if (url.isNullOrBlank()) {
            dialogLauncher.showLinkErrorDialog(ctx)
            AppLogger.logException(
                IllegalStateException("Empty url for UrlOpener.openWebView()")
            )
            return
        }
        // The whitelist is checked before tryOpenUrl, so a whitelisted url that also matches a
        // native pattern still goes to openWebsite.
        if (isWhitelisted(url)) {
            webViewLauncher.openWebsite(url, ctx)
            return
        }
        if (tryOpenUrl(url)) return
        AppLogger.logInfo("Opening url in WebView: $url")
        val extras = PzuWebViewArguments(
            url = url,
            toolbarTitle = toolbarTitle,
            pakCustomProcess = pakCustomProcess,
            dashboardArguments = PzuWebViewDashboardArguments(
                bottomNavigationVisible = bottomNavigationVisible,
                bottomNavigationItemId = bottomNavigationItemId
            )
        )
        
        // When the context itself is a WebViewHost, the page opens in place. Otherwise the
        // navigator opens it from the host activity found for the context.
        if (ctx is WebViewHost) {
            ctx.showWebView(extras)
        } else {
            navigator.openWebView(ctx.findHostActivity(), extras)
        }
    }
}
