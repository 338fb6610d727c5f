/*
 * Shows the HTML of a SpotItem in a WebView and reports its page loads and link taps to one
 * listener, each tagged with the item's id. The init block sets up the view's settings and
 * cookies, then installs a SpotWebViewClient that calls into an internal callback object.
 * showSpotItem must run before any callback fires, because the callbacks read the lateinit item.
 */
package app.fenrero

import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import app.util3.configureWebView
import org.koin.core.component.KoinComponent
import calnolix.SpotItem
import webview.SpotWebViewClient
import webview.SpotWebViewClientListener

class SpotWebView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    WebView(context, attrs, defStyleAttr), KoinComponent {

    private val cookieManager: CookieManager by lazy { getKoin().get() }
    private var listener: SpotWebViewListener? = null
    private lateinit var spotItem: SpotItem

    private val webViewClientCallback = object : SpotWebViewClientListener {
        override fun onPageLoaded(url: String?) {
            listener?.onSpotPageLoaded(spotItem.id)
        }

        override fun onUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Always answers true to the client; a missing request or url only skips the listener
            // call.
            return true.also {
                val url = request?.url?.toString() ?: return@also
                listener?.onSpotUrlLoading(spotItem.id, url)
            }
        }
    }

    init {
        configureWebView()
        with(settings) {
            setSupportZoom(false)
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // Cached resources are used when present, even if expired, and the network is used
            // otherwise.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        cookieManager.apply {
            setAcceptThirdPartyCookies(this@SpotWebView, true)
            setAcceptCookie(true)
        }
        webViewClient = SpotWebViewClient(webViewClientCallback, cookieManager)
        webChromeClient = WebChromeClient()
    }

    fun showSpotItem(spotItem: SpotItem) {
        this.spotItem = spotItem
        // Relative references in the HTML resolve against the app's fonts asset folder.
        loadDataWithBaseURL(
            "file:///android_asset/fonts/",
            spotItem.content,
            "text/html; charset=UTF-8",
            "UTF-8",
            null
        )
    }

    fun setListener(spotWebViewListener: SpotWebViewListener) {
        listener = spotWebViewListener
    }
}
