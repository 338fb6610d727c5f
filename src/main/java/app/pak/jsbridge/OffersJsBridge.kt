/*
 * Receives saved-offer JSON from the page in the web view and, for offers that pass the isVoyager
 * or isHome check, leaves the page and opens the load-offer screen with the offer's token, variant
 * and type. Other offers are ignored silently, and malformed JSON is logged and shown as an error
 * dialog. Dependencies come lazily from Koin, and all view and navigation work is posted to the UI
 * thread.
 */
package app.pak.jsbridge

import android.webkit.JavascriptInterface
import app.arguments.LoadOfferArguments
import app.intent.ActivityNavigator
import app.util3.findHostActivity
import com.google.gson.Gson
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.feature.webview.base.client.PzuWebView
import pl.jalralin.moje.feature.webview.base.jsbridge.model.SavedOfferJs
import ui.dialog.DialogHelper

class OffersJsBridge(
    private var webView: PzuWebView,
) : KoinComponent {

    companion object

    private val gson by inject<Gson>()
    private val helper by inject<DialogHelper>()
    private val offersService by inject<ActivityNavigator>()

    @JavascriptInterface
    fun handleSavedOfferData(json: String) {
        AppLogger.logInfo("PakOffersJsBridgeInterface json: $json")
        val js = try {
            gson.fromJson(json, SavedOfferJs::class.java)
        } catch (e: Exception) {
            reportWarningForInvalidJson()
            return
        }
        // Only these two kinds of offer lead anywhere; any other parsed payload is dropped after
        // the info log above.
        if (js.isVoyager() || js.isHome()) {
            webView.post {
                applyOffer(js)
            }
        }
    }

    private fun applyOffer(js: SavedOfferJs) {
        // The current load is stopped and the web view steps back in its history before the offer
        // screen is opened.
        webView.stopLoading()
        webView.goBack()
        offersService.openLoadOffer(
            activity = webView.context.findHostActivity(),
            arguments = LoadOfferArguments(
                token = js.token,
                variant = js.variant,
                type = js.type,
                null
            )
        )
    }

    // Reports the malformed payload and shows an error dialog on the UI thread
    private fun reportWarningForInvalidJson() {
        AppLogger.logException(IllegalStateException("PakOffersJsBridgeInterface invalid json"), true)
        webView.post {
            helper.showErrorDialog(webView.context)
        }
    }
}
