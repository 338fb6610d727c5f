/*
 * Gives the page in the web view a JavaScript-callable method that parses a JSON payload into
 * PakJsBridgeUrlData and opens its url outside the page through IntentHelper, then stops the page
 * load. Malformed JSON is logged and shown as an error dialog instead. The dependencies are
 * resolved lazily from Koin.
 */
package app.pak.jsbridge

import android.webkit.JavascriptInterface
import app.intent.IntentHelper
import com.google.gson.Gson
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.feature.webview.base.client.PzuWebView
import pl.jalralin.moje.feature.webview.base.jsbridge.model.PakJsBridgeUrlData
import ui.dialog.DialogHelper

class ClubDiscountsJsBridge(
    private var webView: PzuWebView,
) : KoinComponent {

    companion object

    /**
     * Resolved lazily from Koin on first access.
     */
    private val gson by inject<Gson>()
    private val helper by inject<DialogHelper>()
    private val urlOpener by inject<IntentHelper>()

    /**
     * JavascriptInterface methods run on a WebView background thread, not the UI thread, which is
     * why every view action here goes through webView.post.
     */
    @JavascriptInterface
    fun handleMarketplaceClubLink(json: String) {
        AppLogger.logInfo("PakClubAndDiscountsJsBridgeInterface json: $json")
        // Any parse exception ends the call after reporting, so nothing is opened.
        val data = try {
            gson.fromJson(json, PakJsBridgeUrlData::class.java)
        } catch (e: Exception) {
            reportWarningForInvalidJson()
            return
        }
        webView.post {
            openUrl(data)
        }
    }

    private fun openUrl(data: PakJsBridgeUrlData) {
        urlOpener.openWebsite(data.url, webView.context)
        // The web view stops loading once the URL has been handed off.
        webView.stopLoading()
    }

    // Reports the malformed payload and shows an error dialog on the UI thread
    private fun reportWarningForInvalidJson() {
        AppLogger.logException(IllegalStateException("PakClubAndDiscountsJsBridgeInterface invalid json"), true)
        webView.post {
            helper.showErrorDialog(webView.context)
        }
    }
}
