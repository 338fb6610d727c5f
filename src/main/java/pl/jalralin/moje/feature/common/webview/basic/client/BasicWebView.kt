/*
 * A WebView inflated from layout attributes that accepts all cookies, including third-party ones.
 * It lets an optional UrlInterceptor take over navigations. Each navigation request is logged. If
 * the interceptor returns true, the WebView does not load that URL; otherwise default handling
 * applies. After each page finishes, a script clicks the element with id VideoClipPlayButton.
 */
package pl.jalralin.moje.feature.common.webview.basic.client

import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util3.configureWebView
import app.util3.logWebRequest

class BasicWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs), KoinComponent {
  private val cookieManager: CookieManager by inject()

  /**
   * Null until setListener is called, so until then every navigation goes to default handling.
   */
  private var listener: UrlInterceptor? = null

  init {
    configureWebView()
    cookieManager.setAcceptThirdPartyCookies(this, true)
    cookieManager.setAcceptCookie(true)

    webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        view?.loadUrl("javascript:document.getElementById('VideoClipPlayButton').click();")
      }

      override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        request?.logWebRequest("shouldOverrideUrlLoading", cookieManager)
        // A request without a URL is passed straight to default handling.
        val nextUrl = request?.url?.toString() ?: return super.shouldOverrideUrlLoading(view, request)

        return when {
          // Returning true tells the WebView the app handled the URL, so it is not loaded.
          listener?.shouldIntercept(nextUrl) == true -> true
          else -> return super.shouldOverrideUrlLoading(view, request)
        }
      }
    }
    webChromeClient = WebChromeClient()
  }

  fun setListener(listener: UrlInterceptor) {
    this.listener = listener
  }

  interface UrlInterceptor {
    fun shouldIntercept(url: String): Boolean
  }
}
