/*
 * Sets up a WebView that runs page JavaScript with DOM storage, geolocation, cookies (third-party
 * ones included) and file downloads, and exposes two JavaScript bridge objects to the page. The
 * constructor applies all of these settings. The host then calls setupWebClients to install the
 * page client and the chrome client, and may call attachFileViewModel to give the file repository
 * to the chrome client. Auth cookie and auth-required calls go on to the page client, so
 * setupWebClients must run before them.
 */
package pl.jalralin.moje.components.webview.pak.client

import android.content.Context
import android.os.Environment
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import app.network.UserAgentProvider
import java.io.File
import mr.PakArguments
import nr.AuthCookie
import nr.CustomChromeClient
import nr.DownloadListenerImpl
import nr.PakWebViewClient
import nr.WebInterceptCallback
import or.MedicalDocumentationJsBridge
import or.PzuApiJsBridge
import pl.jalralin.moje.components.webview.pak.PakFragment
import pl.jalralin.moje.views.home.HomeBaseFragment
import rs.AttachmentRepository
import rs.AttachmentValidator
import logging.AppLogger

class PakWebView : WebView {

    /**
     * Created together with the view, so attachFileViewModel can bind to it whether it runs before
     * or after setupWebClients installs it.
     */
    private val webChromeClient = CustomChromeClient()
    lateinit var fragment : HomeBaseFragment
    /**
     * Assigned only in setupWebClients. Calling setAuthCookie or setAuthRequired before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var pakWebViewClient: PakWebViewClient

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setDebugable(context)
        setLayerType(LAYER_TYPE_HARDWARE, null)

        with(settings) {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowContentAccess = true
            allowFileAccess = true
            setTextZoom(100)
            setDomStorageEnabled(true)
            setGeolocationEnabled(true)
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            saveFormData = false
            savePassword = false

            // Database and cache
            val databasePath = context.applicationContext.getDir("database", Context.MODE_PRIVATE).path
            // One private app directory holds both the web database and the geolocation permission
            // database, and getDir creates it if it does not exist yet.
            databaseEnabled = true
            databasePath.let {
                setDatabasePath(it)
                setGeolocationDatabasePath(it)
            }
            cacheMode = WebSettings.LOAD_DEFAULT


            loadsImagesAutomatically = true
            setSupportMultipleWindows(false)
            blockNetworkImage = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false

            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = false
            useWideViewPort = false
            setNeedInitialFocus(true)

            blockNetworkLoads = false
            // In compatibility mode an HTTPS page may load some plain-HTTP subresources, such as
            // images, instead of having all of them blocked.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // Replaces the WebView's default user agent with the one supplied by the app-wide
            // provider.
            userAgentString = UserAgentProvider.instance.userAgent()
        }

        // Third-party cookies are turned on for this WebView instance only, while accepting
        // cookies at all is a process-wide CookieManager switch.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        CookieManager.getInstance().setAcceptCookie(true)

        // The second argument is the global object name that page scripts use to reach each
        // bridge, and each bridge is given this view.
        addJavascriptInterface(PzuApiJsBridge(this), "PzuAPI")
        addJavascriptInterface(MedicalDocumentationJsBridge(this), "pzu_medical_documentation")

        setDownloadListener(DownloadListenerImpl(this))
    }

    private fun setDebugable(context: Context) {
    }

    //region DownloadListener

    /**
     * Return File [fileName]
     */
    fun getDownloadFile(fileName: String): File? =
        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { dir ->
            AttachmentValidator.instance.buildFile(dir.absolutePath, fileName)
        }

    //endregion

    fun attachFileViewModel(pakFragment: PakFragment, fileViewModel: AttachmentRepository) {
        webChromeClient.bindFileViewModel(pakFragment, fileViewModel)
    }

    fun setupWebClients(
        interceptCallback: WebInterceptCallback,
        fragment: HomeBaseFragment,
        pakArguments: PakArguments?
    ) {
        // Builds the page client from this view, the fragment and the optional arguments, installs
        // it, and then hands it the callback. The chrome client created with the view is installed
        // last.
        pakWebViewClient = PakWebViewClient(this, fragment,pakArguments)
        webViewClient = pakWebViewClient
        pakWebViewClient.setInterceptCallback(interceptCallback)
        this.fragment=fragment
        setWebChromeClient(webChromeClient)
    }

    override fun postUrl(url: String, postData: ByteArray) {
        // Sends the request first and then logs only the URL and the byte count, so the posted
        // body itself never reaches the log.
        super.postUrl(url, postData)
        AppLogger.instance.log(
            "Webview postdata = URL: $url | postData size: ${postData.size}"
        )
    }

    fun setAuthCookie(cookies: Array<AuthCookie>) {
        pakWebViewClient.setAuthCookies(cookies)
    }

    fun setAuthRequired(isAuthRequired: Boolean) {
        pakWebViewClient.setAuthRequired(isAuthRequired)
    }
}
