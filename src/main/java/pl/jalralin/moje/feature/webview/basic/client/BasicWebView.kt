/*
 * A WebView that turns on JavaScript, DOM storage, database storage and cookies (third-party ones
 * included) as it is built, then installs a client that clicks a page element after every load.
 * The client lets an optional UrlInterceptor claim navigations. Until setListener is called, every
 * navigation gets the default WebView handling.
 */
package pl.jalralin.moje.feature.webview.basic.client

import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util3.logWebRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BasicWebView(
    context: Context,
    attrs: AttributeSet
) : WebView(context, attrs), KoinComponent {

    /**
     * Stays null until setListener runs. While it is null, shouldOverrideUrlLoading never claims a
     * URL.
     */
    private var listener: UrlInterceptor? = null

    /**
     * Koin resolves this lazily on first access, which happens inside init. A CookieManager
     * binding must therefore exist before the view is inflated.
     */
    private val cookieManager: CookieManager by inject()

    init {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // Third-party cookie acceptance is a per-WebView setting, so it has to be applied to this
        // instance.
        cookieManager.setAcceptThirdPartyCookies(this, true)
        cookieManager.setAcceptCookie(true)
        settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowContentAccess = true
            allowFileAccess = true
            textZoom = 100
            domStorageEnabled = true
            setGeolocationEnabled(true)
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            loadsImagesAutomatically = true
            setSupportMultipleWindows(false)
            blockNetworkImage = false
            setLoadWithOverviewMode(false)
            useWideViewPort = false
            setNeedInitialFocus(true)
            blockNetworkLoads = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            pluginState = WebSettings.PluginState.ON
            setMediaPlaybackRequiresUserGesture(false)
        }
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Starts the embedded video clip once the page has loaded.
                view?.loadUrl("javascript:document.getElementById('VideoClipPlayButton').click();")
            }

            // Returning true stops the WebView from loading the URL itself. A request with no URL,
            // or one the listener declines, falls through to the superclass decision.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.logWebRequest("shouldOverrideUrlLoading", cookieManager)
                val url = request?.url?.toString()
                // The comparison with true treats a missing listener the same as a listener that
                // returned false.
                return if (url != null && listener?.shouldHandleUrl(url) == true) {
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
        webChromeClient = WebChromeClient()
    }

    fun setListener(listener: UrlInterceptor) {
        this.listener = listener
    }

    /**
     * Return true from shouldHandleUrl when the host has taken over the URL and the WebView must
     * not load it.
     */
    interface UrlInterceptor {
        fun shouldHandleUrl(url: String): Boolean
    }
}
