/*
 * A WebView that configures itself as it is built: JavaScript, storage, cookies, a provided user
 * agent, four JavaScript bridges and a download listener. Each bridge and the download listener
 * receive this view. The page-loading client is not set in init. The host must call
 * setupWebViewClient, which also fills fragment and installs the chrome client, before fragment is
 * read. attachFileViewModel binds the chrome client, which exists from construction, so it does
 * not depend on the order of the setup calls. createDownloadFile gives callers a new file in
 * app-specific external storage.
 */
package pl.jalralin.moje.feature.webview.pak.client

import android.content.Context
import android.os.Environment
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import arguments.PakArguments
import download.FileViewModel
import files.FileUtil
import app.ui2.BaseFragment
import java.io.File
import jsinterface.MarketplaceClubLinkJsInterface
import jsinterface.MedicalDocumentationJsInterface
import jsinterface.PzuApiJsInterface
import jsinterface.SavedOfferJsInterface
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pakclient.InterceptCallback
import pakclient.PakDownloadListener
import pakclient.PakWebChromeClient
import pakclient.PakWebViewClient
import pl.jalralin.moje.feature.webview.PakFragment
import app.network.UserAgentProvider

class PakWebView (
    context: Context,
    attrs: AttributeSet
) : WebView(context, attrs), KoinComponent {

    private lateinit var pakWebViewClient: PakWebViewClient
    private val pakWebChromeClient: PakWebChromeClient = PakWebChromeClient()

    /**
     * This is lateinit. Reading it before setupWebViewClient throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: BaseFragment

    private val userAgentProvider: UserAgentProvider by inject()
    private val cookieManager: CookieManager by inject()

    init {
        // This is a static WebView call, so it affects every WebView in the process, not only this
        // one.
        setWebContentsDebuggingEnabled(false)
        setLayerType(LAYER_TYPE_HARDWARE, null)
        settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowContentAccess = true
            allowFileAccess = true
            textZoom = 100
            domStorageEnabled = true
            setGeolocationEnabled(true)
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            saveFormData = false
            savePassword = false

            @Suppress("DEPRECATION")
            setDatabaseEnabled(true)
            // getDir creates the private "database" directory if it is missing. Database and
            // geolocation storage share this path.
            val databasePath: String = this@PakWebView.context
                .applicationContext
                .getDir("database", Context.MODE_PRIVATE)
                .path
            setDatabasePath(databasePath)
            setGeolocationDatabasePath(databasePath)
            cacheMode = WebSettings.LOAD_DEFAULT
            loadsImagesAutomatically = true
            setSupportMultipleWindows(false)
            blockNetworkImage = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            // This later assignment replaces the NORMAL value set above, so SINGLE_COLUMN is the
            // layout that takes effect.
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            setLoadWithOverviewMode(false)
            useWideViewPort = false
            setNeedInitialFocus(true)
            blockNetworkLoads = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // The user agent is read once, at construction. Later changes in the provider do not
            // reach an existing view.
            userAgentString = userAgentProvider.getUserAgent()
        }
        cookieManager.setAcceptThirdPartyCookies(this, true)
        cookieManager.setAcceptCookie(true)
        // Page JavaScript sees each bridge as a global object with the given name.
        addJavascriptInterface(PzuApiJsInterface(this), "PzuAPI")
        addJavascriptInterface(MedicalDocumentationJsInterface(this), "pzu_medical_documentation")
        addJavascriptInterface(SavedOfferJsInterface(this), "pzu_saved_offer")
        addJavascriptInterface(MarketplaceClubLinkJsInterface(this), "pzu_marketplace_club_link")
        setDownloadListener(PakDownloadListener(this))
    }

    override fun postUrl(url: String, postData: ByteArray) {
        super.postUrl(url, postData)
        // Logs the body length rather than its contents. For example, a 512-byte form is logged as
        // "512 bytes".
        AppLogger.log("Webview postdata = URL: $url | postData: ${postData.size} bytes")
    }

    fun createDownloadFile(fileName: String): File? {
        // getExternalFilesDir returns null when shared storage is unavailable. In that case no
        // file is created and null is returned.
        val downloadFolder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        return downloadFolder?.absolutePath?.let { downloadFolder ->
            FileUtil.createNewFile(downloadFolder, fileName)
        }
    }

    fun attachFileViewModel(pakFragment: PakFragment, fileViewModel: FileViewModel) {
        pakWebChromeClient.bind(pakFragment, fileViewModel)
    }

    /**
     * The client is built with this view, the fragment and the arguments, installed, and then
     * given the callback. Calling this again replaces both the client and the callback.
     */
    fun setupWebViewClient(interceptCallback: InterceptCallback, fragment: BaseFragment, pakArguments: PakArguments?) {
        pakWebViewClient = PakWebViewClient(this, fragment, pakArguments)
        webViewClient = pakWebViewClient
        pakWebViewClient.setInterceptCallback(interceptCallback)
        this.fragment = fragment
        // The custom chrome client only becomes active here, so before this call the view runs
        // without it.
        webChromeClient = pakWebChromeClient
    }
}
