/*
 * Sets up a WebView and logs its outgoing requests. configureWebView applies one fixed set of
 * settings; logWebRequest writes a request's URL, method and redirect flag at info level, and its
 * headers and cookie names at verbose level, through AppLogger.
 */
package app.util3

import android.content.Context
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import logging.AppLogger

fun WebView.configureWebView() {
    // This static call applies to every WebView in the process, not just this one.
    WebView.setWebContentsDebuggingEnabled(false)
    this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    settings.apply {
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true
        allowContentAccess = true
        allowFileAccess = true
        domStorageEnabled = true
        setGeolocationEnabled(true) // dostęp do geoloc
        layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        setSaveFormData(false)
        savePassword = false
        val DATABASE_DIR_STRING = "database"
        // getDir creates the private directory if needed, and its path serves both the web
        // database and the geolocation database.
        val dbdir = this@configureWebView.context.applicationContext
            .getDir(DATABASE_DIR_STRING, Context.MODE_PRIVATE)
            .path // dla obu db poniżej
        databaseEnabled = true
        databasePath = dbdir
        setGeolocationDatabasePath(databasePath)

        cacheMode = WebSettings.LOAD_DEFAULT
        loadsImagesAutomatically = true
        setSupportMultipleWindows(false)
        blockNetworkImage = false
        // File URLs cannot have their scripts read other files or cross origins.
        allowFileAccessFromFileURLs = false
        allowUniversalAccessFromFileURLs = false
        layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        loadWithOverviewMode = false
        useWideViewPort = false

        setNeedInitialFocus(true)
        pluginState = WebSettings.PluginState.ON

        mediaPlaybackRequiresUserGesture = false
        blockNetworkLoads = false
        // HTTPS pages do not load HTTP subresources.
        mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
    }
}

fun WebResourceRequest.logWebRequest(callerName: String, cookieManager : CookieManager?) {
    var request: StringBuilder = StringBuilder()
        .append("URL: ").append(url).append(" | ")
        .append("method:  ").append(method).append(" | ")
        .append("isRedirect: ").append(isRedirect)
    AppLogger.logInfo("WebView request (${callerName})= $request")
    // If requestHeaders is null, the log shows null instead of a header list.
    AppLogger.logVerbose("WebView request headers (${url}) = ${requestHeaders?.map { (k, v) -> "$k: $v" }?.joinToString("; ")}")
    cookieManager?.let {
        // For example, a cookie string a=1; b=2 is logged as a; b.
        this.url?.let {
            // Only cookie names are logged, values stay out of the log
            val cookieNames = cookieManager.getCookie(it.toString())
                ?.split(";")
                ?.joinToString("; ") { cookie -> cookie.substringBefore("=").trim() }
            AppLogger.logVerbose("WebView request cookies (${url}) = $cookieNames")
        }
    }
}
