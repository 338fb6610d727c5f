/*
 * Forwards WebView navigation, loading and error events to a WebEventListener and logs requests
 * along the way. Navigation decisions reach the listener through shouldOverrideUrl from two
 * places: shouldOverrideUrlLoading passes false and returns the listener's answer to the WebView,
 * while doUpdateVisitedHistory passes true for each history entry that is not a reload. All
 * methods except shouldOverrideUrlLoading also call the WebViewClient default. The injected
 * CookieManager is read only for logging.
 */
package app.web

import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util3.logWebRequest
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PzuWebViewClient(private val pzuWebViewCallback: WebEventListener) : WebViewClient(), KoinComponent {

    private val cookieManager: CookieManager by inject()

    /**
     * Reloads are not forwarded to the listener, only new history entries.
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        AppLogger.logInfo("WebView doUpdateVisitedHistory -> $url")
        if (!isReload) {
            pzuWebViewCallback.shouldOverrideUrl(url, true)
        }
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        pzuWebViewCallback.onUrlLoaded(url)
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        pzuWebViewCallback.onPageStarted(view, url, favicon)
        super.onPageStarted(view, url, favicon)
    }

    /**
     * Called for network-level failures such as no connection; HTTP error statuses go to
     * onReceivedHttpError instead.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        pzuWebViewCallback.onRequestError(request)
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)

        // A missing response is logged with status 0.
        AppLogger.logVerbose("PzuWebViewClient HttpError, code: ${errorResponse?.statusCode ?: 0}, url: ${request?.url}")
        AppLogger.logVerbose("PzuWebViewClient Headers: ${request?.requestHeaders?.map { "${it.key}: ${it.value}" }?.joinToString("; ")}")
        request?.url?.let { url ->
            // Only cookie names are logged, their values may hold session tokens.
            val cookieNames = cookieManager.getCookie(url.toString())
                ?.split(";")
                ?.joinToString(", ") { it.substringBefore("=").trim() }
            AppLogger.logVerbose("PzuWebViewClient Cookies: $cookieNames")
        }

        pzuWebViewCallback.onResponseReceived(request, errorResponse)
    }


    /**
     * WebView calls this on a background thread, so onResourceRequest runs off the main thread;
     * returning the default null lets WebView load the resource itself.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        request?.logWebRequest("shouldInterceptRequest", cookieManager)
        pzuWebViewCallback.onResourceRequest(request)
        return super.shouldInterceptRequest(view, request)
    }


    /**
     * Returning true cancels the load in the WebView; the listener gets false here where
     * doUpdateVisitedHistory passes true.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
        request.logWebRequest("shouldOverrideUrlLoading", cookieManager)
        return pzuWebViewCallback.shouldOverrideUrl(request.url.toString(), false)
    }
}
