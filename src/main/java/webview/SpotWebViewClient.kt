/*
 * Forwards WebView events to a listener and logs problem requests together with the cookie
 * manager. Page finish is reported to the listener before the default handling. Resource and HTTP
 * errors are only logged and then passed to the base class. URL loading decisions go to the
 * listener.
 */
package webview

import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util3.logWebRequest

class SpotWebViewClient(
    private val spotWebViewClientListener: SpotWebViewClientListener,
    private val cookieManager: CookieManager
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        spotWebViewClientListener.onPageLoaded(url)
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        request?.logWebRequest("SAS SDK WebView - onReceivedError", cookieManager)
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(
        view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
    ) {
        request?.logWebRequest("SAS SDK WebView - onReceivedHttpError", cookieManager)
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?, request: WebResourceRequest?
    ): Boolean {
        request?.logWebRequest("SAS SDK WebView - shouldOverrideUrlLoading", cookieManager)
        // The listener's answer is returned as is. True stops the WebView from loading the URL
        // itself, and false lets it load. This applies even when the request is null and nothing
        // is logged.
        return spotWebViewClientListener.onUrlLoading(view, request)
    }
}
