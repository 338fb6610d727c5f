/*
 * A layout-inflated WebView that, on construction, enables cookies (including third-party ones),
 * JavaScript, DOM storage, geolocation and autoplay without a user gesture, and never allows mixed
 * content. Its WebViewClient clicks the element with id VideoClipPlayButton each time a page
 * finishes. It offers every navigation request first to an optional UrlListener: when the listener
 * returns true the load is cancelled, and otherwise the default client handling applies. Requests
 * made before setListener is called go straight to that default handling.
 */
package pl.jalralin.moje.components.webview.basic.client

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import utils.logRequest

class BasicWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    interface UrlListener {
        fun shouldOverrideUrl(url: String): Boolean
    }

    private var listener: UrlListener? = null

    init {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        CookieManager.getInstance().setAcceptCookie(true)
        settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowContentAccess = true
            allowFileAccess = false
            textZoom = 100
            domStorageEnabled = true
            setGeolocationEnabled(true)
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            databaseEnabled = true
            setCacheMode(WebSettings.LOAD_DEFAULT)
            loadsImagesAutomatically = true
            setSupportMultipleWindows(false)
            blockNetworkImage = false
            loadWithOverviewMode = false
            useWideViewPort = false
            setNeedInitialFocus(true)
            blockNetworkLoads = false
            // An HTTPS page may not load HTTP subresources.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            pluginState = WebSettings.PluginState.ON
            mediaPlaybackRequiresUserGesture = false
        }
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                // Starts the embedded video clip once the page has loaded.
                webView?.loadUrl("javascript:document.getElementById('VideoClipPlayButton').click();")
            }

            // Logs every request first. A null request or URL skips the listener and uses the base
            // behaviour. The return inside the lambdas exits this method, so a listener answering
            // true ends it with true. Otherwise the result is the base WebViewClient's, which lets
            // the WebView load the URL itself.
            override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
                request?.logRequest("shouldOverrideUrlLoading")
                return request?.url?.toString()?.let { url ->
                    listener?.let {
                        if (it.shouldOverrideUrl(url)) return true
                    }
                    super.shouldOverrideUrlLoading(webView, request)
                } ?: return super.shouldOverrideUrlLoading(webView, request)
            }
        }
        webChromeClient = WebChromeClient()
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setListener(listener: UrlListener) {
        this.listener = listener
    }
}
