/*
 * A WebView that is inflated from a layout and configures itself at construction. It applies the
 * shared WebView configuration, the user agent from UserAgentProvider and cookie acceptance,
 * including third-party cookies for this instance. It also registers two JavaScript bridges and a
 * download listener. The page and chrome clients are not set here, so callers must pass them
 * through setClients. POST loads are logged without their body.
 */
package pl.jalralin.moje.feature.webview.base.client

import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebView
import app.filechooser.FileChooserChromeClient
import app.pak.jsbridge.ClubDiscountsJsBridge
import app.pak.jsbridge.OffersJsBridge
import logging.AppLogger
import app.network.UserAgentProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util3.configureWebView
import app.web.PzuDownloadListener
import app.web.PzuWebViewClient

class PzuWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs), KoinComponent {

    private val userAgentProvider: UserAgentProvider by inject()
    private val cookieManager: CookieManager by inject()

    init {
        configureWebView()
        settings.userAgentString = userAgentProvider.getUserAgent()
        cookieManager.setAcceptThirdPartyCookies(this, true)
        cookieManager.setAcceptCookie(true)
        // Pages reach these bridges through the global names given here, so renaming a name breaks
        // the page scripts that call it.
        addJavascriptInterface(OffersJsBridge(this), "pzu_saved_offer")
        addJavascriptInterface(ClubDiscountsJsBridge(this), "pzu_marketplace_club_link")
        setDownloadListener(PzuDownloadListener(this))
    }

    /**
     * Both clients are always replaced together, and the chrome client must be a
     * FileChooserChromeClient.
     */
    fun setClients(pzuWebViewClient: PzuWebViewClient, pzuWebViewChromeClient: FileChooserChromeClient) {
        webViewClient = pzuWebViewClient
        webChromeClient = pzuWebViewChromeClient
    }

    override fun postUrl(url: String, postData: ByteArray) {
        super.postUrl(url, postData)
        // Only the size of the body is logged, it may carry credentials or tokens.
        AppLogger.logVerbose("Webview postdata = URL: $url | postData: ${postData.size} bytes")
    }
}
