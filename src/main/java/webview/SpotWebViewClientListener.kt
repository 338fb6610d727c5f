package webview

import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * What the ad spot web view's client reports: a finished page, and each URL the page asks to load
 * (true keeps the web view from loading it itself).
 */
interface SpotWebViewClientListener {
    fun onPageLoaded(url: String?)

    fun onUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean
}
