/*
 * Shows one web page inside the home screen, taking its URL, toolbar menu type, bottom-bar flag
 * and close-URL list from a WebViewArguments Parcelable in the fragment arguments. onViewCreated
 * checks the URL, then setup() attaches a listener to BasicWebView, loads the page and adjusts the
 * host activity's toolbar and bottom navigation. Each navigation the WebView intercepts goes
 * through WebViewFragmentUrlListener to handleCloseUrl. On a match, handleCloseUrl posts an empty
 * fragment result under WEB_VIEW_FRAGMENT_RESULT_REQUEST_KEY and triggers back navigation, so a
 * caller listening on that key learns the page flow has ended.
 */
package pl.jalralin.moje.components.webview.basic

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.setFragmentResult
import pl.jalralin.moje.feature.common.databinding.FragmentBasicWebViewBinding
import logging.AppLogger
import navigation.MenuType
import pl.jalralin.moje.R
import pl.jalralin.moje.components.webview.basic.client.BasicWebView
import pl.jalralin.moje.views.home.HomeBaseFragment
import unnamed.viewBinding
import webview.WebViewArguments

class WebViewFragment : HomeBaseFragment(R.layout.fragment_basic_web_view) {

    /**
     * Binds against requireView(), so it can only be read while the fragment's view exists, as it
     * is in setup().
     */
    private val binding by viewBinding {
        FragmentBasicWebViewBinding.bind(requireView())
    }

    /**
     * Resolved once, on first access, and null when there are no arguments. API 33+ uses the typed
     * getParcelable. Older releases use the untyped overload with a safe cast, so a value of
     * another type gives null instead of throwing.
     */
    private val webViewArguments: WebViewArguments? by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                args.getParcelable(WEB_VIEW_FRAGMENT_ARGUMENTS_ARG, WebViewArguments::class.java)
            else
                args.getParcelable<Parcelable>(WEB_VIEW_FRAGMENT_ARGUMENTS_ARG) as? WebViewArguments
        }
    }

    companion object {
        const val WEB_VIEW_FRAGMENT_ARGUMENTS_ARG = "web_view_arguments_extra_key"
        const val WEB_VIEW_FRAGMENT_RESULT_REQUEST_KEY = "web_view_fragment_result_request_key"
    }

    override fun getTabState(): MenuType? = null

    override fun getScreenTitle(): String? = null

    override fun shouldShowBottomBar(): Boolean? = null

    override fun getMenuItemId(): Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val url = webViewArguments?.url
        // isBlank() also rejects an empty string and a whitespace-only URL.
        if (url == null || url.isBlank()) {
            AppLogger.log("WebViewFragment opened but url is not provided")
            activity?.onBackPressed()
        }

        setup()
    }

    private fun setup() {
        binding.webView.apply {
            setListener(WebViewFragmentUrlListener(this@WebViewFragment))
            // Nothing below runs without arguments. A null menuType leaves the toolbar unchanged,
            // but the bottom bar is always explicitly shown or hidden according to showBottomBar.
            webViewArguments?.let { args ->
                args.url?.let { anUrl ->
                    loadUrl(anUrl)
                }
                args.menuType?.let { menuType ->
                    getHomeActivity()?.setToolbarState(menuType)
                }
                if (args.showBottomBar) {
                    getHomeActivity()?.showBottomNavigation()
                } else {
                    getHomeActivity()?.hideBottomNavigation()
                }
            }
        }
    }

    // A URL matching one of the close URLs ends the web view and reports a result to the caller.
    private fun handleCloseUrl(url: String): Boolean {
        // Null entries are dropped and matching is a case-insensitive substring test. For example,
        // the close entry "/done" matches ".../payment/DONE?id=1". Missing arguments or a missing
        // list compare as not-true, giving false.
        val isCloseUrl = webViewArguments?.closeUrls?.filterNotNull()?.any {
            url.contains(it, ignoreCase = true)
        } == true
        if (isCloseUrl) {
            // The empty Bundle carries no data; receiving a result under this key is itself the
            // signal.
            setFragmentResult(WEB_VIEW_FRAGMENT_RESULT_REQUEST_KEY, Bundle())
            activity?.onBackPressed()
            // True tells BasicWebView's client to cancel loading this URL.
            return true
        }
        return false
    }

    /**
     * Forwards the WebView's callback to the fragment it holds, which lets the private
     * handleCloseUrl stay private.
     */
    private class WebViewFragmentUrlListener(private val fragment: WebViewFragment) :
        BasicWebView.UrlListener {
        override fun shouldOverrideUrl(url: String): Boolean = fragment.handleCloseUrl(url)
    }
}
