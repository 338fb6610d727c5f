/*
 * Hosts a web view that loads the page named in its parcelled arguments, optionally with auth
 * cookies and a form POST body, and decides on each page start and intercepted request whether to
 * stay in the web view or leave it. onViewCreated shows the loader and calls setupWebView, which
 * sets cookies and loads the URL; onPageFinished reveals the web view again. onInterceptRequest
 * runs an ordered chain of URL checks that can log out, start pairing, open external links, return
 * a fragment result, query system access, open visits or a paywall, or go to the dashboard. Exits
 * go through finishPak, which copies the web view's JWT cookie into the token store before
 * clearing web state. onBackPressed walks the web history itself and lets the host handle back
 * only when nothing is left or the fragment is already closing.
 */
package pl.jalralin.moje.components.webview.pak

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebBackForwardList
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.setFragmentResult
import com.google.gson.Gson
import ds.TokenStore
import dz.NavigationListener
import gy.PakUrls
import hq.PakRepository
import hy.extract
import hy.logRequest
import hy.safeMinus
import logging.AppLogger
import mr.LinkSource
import mr.PakArguments
import mr.PakViewModel
import nr.AuthCookie
import nr.WebInterceptCallback
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ov.VisitType
import pl.jalralin.moje.R
import pl.jalralin.moje.common.state.SimpleState
import pl.jalralin.moje.components.webview.pak.client.PakWebView
import pl.jalralin.moje.databinding.FragmentPakBinding
import pl.jalralin.moje.network.model.pakcfg.PakCfg
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.views.home.HomeBaseFragment
import pl.jalralin.moje.views.pairing.PairingActivity
import pl.jalralin.moje.views.tabs.DashboardTabFragment
import navigation.MenuType
import rs.AttachmentRepository
import tr.UriHelper
import ui.dialog.DialogConfig
import uz.SystemAccessEvent
import unnamed.viewBinding
import ws.LogoutService

/**
 * Passed as both the first and second argument of setupWebClients, so page and request callbacks
 * from the web view arrive here, and it also receives logout requests through onLogoutRequested.
 */
class PakFragment : HomeBaseFragment(), WebInterceptCallback, NavigationListener {

    /**
     * Bound through requireView(), so it is usable only while the view exists; showWebView and
     * postNavigationIconUpdate check view first for that reason.
     */
    private val binding by viewBinding { FragmentPakBinding.bind(requireView()) }
    /**
     * Read once, through the typed getParcelable on API 33 and above and the untyped call with a
     * safe cast below that; null when the bundle is missing or newInstance was given null.
     */
    val pakArguments: PakArguments? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(ARG_ARGUMENTS, PakArguments::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<Parcelable>(ARG_ARGUMENTS) as? PakArguments
        }
    }
    private val pakViewModel: PakViewModel by viewModel()

    private val tokenStore: TokenStore by inject()
    private val logoutService: LogoutService by inject()
    private val pakRepository: PakRepository by inject()
    /**
     * Handed to the web view in onCreateView through attachFileViewModel.
     */
    private val viewModel: AttachmentRepository by viewModel()
    private val gson: Gson by inject()
    /**
     * Parsed once on first use from the JSON stored under "PAK_CFG" and nullable, so
     * isContactUrlRequest returns false whenever no config was parsed.
     */
    private val pakCfg: PakCfg? by lazy {
        gson.fromJson(pakRepository.getString("PAK_CFG", ""), PakCfg::class.java)
    }

    /**
     * Assigned in setupWebView before any load; an absent argument URL leaves it as an empty
     * string.
     */
    lateinit var url: String
    /**
     * Time of the last back step taken inside the web view; a second press within 200 ms opens the
     * quit dialog instead of stepping again.
     */
    private var lastBackPressTimestamp = 0L
    /**
     * Set by finishPak just before it calls the activity's back handling, so the re-entrant
     * onBackPressed returns false and the host pops the fragment instead of the web view consuming
     * the press again.
     */
    private var isBackFromWebView = false
    /**
     * Dashboard menu item saved at the end of each onResume and restored on the next resume when
     * no activityValue argument is given.
     */
    private var badgeItemIndex: Int? = null

    companion object Factory {
        private const val ARG_ARGUMENTS = "pak_arguments"
        /**
         * Matched in onActivityResult: RESULT_OK reloads the page, any other result closes the
         * flow with a cache clear.
         */
        private const val REQUEST_CODE_QLOUD_REGISTRATION = 16323

        /**
         * The arguments are stored even when null, which later makes pakArguments null and the
         * loaded URL empty.
         */
        fun newInstance(pakArguments: PakArguments?) = PakFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_ARGUMENTS, pakArguments)
            }
        }
    }

    /**
     * The loader is shown first so the web view stays hidden until onPageFinished calls
     * showWebView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showProgress()
        setupWebView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_pak, container, false).apply {
        // Done on the freshly inflated view, because binding relies on requireView(), which has no
        // view until onCreateView returns.
        findViewById<PakWebView>(R.id.pakWebview).attachFileViewModel(this@PakFragment, viewModel)
    }

    private fun setupWebView() {
        // Clients are set before anything is loaded so the first page's callbacks already reach
        // this fragment.
        binding.pakWebview.setupWebClients(this, this, pakArguments)
        url = pakArguments?.url ?: ""
        val requiresAuth = pakArguments?.requiresAuth ?: false
        binding.pakWebview.setAuthRequired(requiresAuth)
        // Every stored token becomes a cookie for its own domain, or the portal root when it has
        // none; the JWT_TOKEN entry takes getJwtToken() instead of its stored content, and the
        // auth token is appended for the auth host. Two stored tokens therefore give an array of
        // three cookies.
        if (requiresAuth) {
            binding.pakWebview.setAuthCookie(
                tokenStore.getTokens().map {
                    if (it.key == "JWT_TOKEN") {
                        AppLogger.debug("JWT_TOKEN PAK init")
                        AuthCookie(
                            tokenStore.getJwtToken(),
                            it.domain ?: "https://portal.example/"
                        )
                    } else {
                        AuthCookie(
                            it.content,
                            it.domain ?: "https://portal.example/"
                        )
                    }
                }.plus(
                    AuthCookie(
                        tokenStore.getAuthToken(),
                        "https://auth.portal.example/"
                    )
                ).toTypedArray()
            )
            // Cookies are set before the load so the first request already carries them.
            loadPakUrl()
        } else loadPakUrl()
    }

    private fun loadPakUrl() {
        val postParams = pakArguments?.postParams
        if (!postParams.isNullOrEmpty()) {
            // Entries are joined as key=value pairs separated by "&"; for example {a=1, b=2} gives
            // "a=1&b=2", sent as a UTF-8 body.
            val postBody = postParams.entries.joinToString("&") { "${it.key}=${it.value}" }
            binding.pakWebview.postUrl(url, postBody.toByteArray(Charsets.UTF_8))
        } else {
            binding.pakWebview.loadUrl(url)
        }
    }

    override fun onResume() {
        super.onResume()
        // With an activityValue argument that value marks the menu item and the toolbar icon
        // follows the web history; without it the back button is shown and the item saved on the
        // previous resume is reselected.
        if (pakArguments?.activityValue != null) {
            // The check above makes both !! non-null here, since pakArguments is computed once.
            setActivityValue(pakArguments!!.activityValue!!)
            updateNavigationIcon()
        } else {
            showBackButton()
            badgeItemIndex?.let { setActivityValue(it) }
        }
        // Saved after the branch above, so it is only applied on the following resume.
        badgeItemIndex = (activity as? DashboardActivity)?.getSelectedMenuItemId()
    }

    /**
     * Both return null; the toolbar mode is set through applyTabState in the show*Button methods
     * instead.
     */
    override fun getTabState(): MenuType? = null

    override fun getMenuItemId(): Int? = null

    /**
     * Null when there are no arguments.
     */
    override fun shouldShowBottomBar(): Boolean? = pakArguments?.showBottomBar

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the registration request code is handled; results for other codes are ignored.
        when (requestCode) {
            REQUEST_CODE_QLOUD_REGISTRATION -> {
                when (resultCode) {
                    Activity.RESULT_OK -> reloadPage()
                    else -> finishPak(true)
                }
            }
        }
    }

    /**
     * The loader covers the page again until onPageFinished.
     */
    private fun reloadPage() {
        binding.pakWebview.reload()
        showProgress()
    }

    private fun showProgress() {
        binding.pakWebview.visibility = View.INVISIBLE
        binding.loader.root.visibility = View.VISIBLE
    }

    private fun showWebView() {
        // onPageFinished can arrive after the view is destroyed, when binding would throw through
        // requireView().
        if (view != null) {
            binding.pakWebview.visibility = View.VISIBLE
            binding.loader.root.visibility = View.GONE
        }
    }

    /**
     * The JWT cookie is saved before clearWebState removes session cookies; reversing the order
     * would lose it. In PakActivity the activity finishes; elsewhere the flag is set first so the
     * back press below is passed through to the host.
     */
    private fun finishPak(shouldClearCache: Boolean) {
        syncJwtCookie()
        clearWebState(shouldClearCache)
        if (activity is PakActivity) activity?.finish()
        else {
            isBackFromWebView = true
            activity?.onBackPressed()
        }
    }

    private fun isCloseUrlRequest(request: WebResourceRequest?): Boolean {
        // This is true only inside DashboardActivity with the CLOSE_URL source, and the match ignores
        // case. A null closeUrl makes it false.
        return activity is DashboardActivity && pakArguments?.linkSource == LinkSource.CLOSE_URL && request?.url?.toString()
            ?.contains(pakArguments?.closeUrl ?: return false, true)
            ?: false
    }

    private fun clearWebState(shouldClearCache: Boolean) {
        // Cookie removal and flush run at once, while the web view calls wait for the view's
        // message queue and are skipped if the fragment is detached by then; nothing is posted
        // when the view is already gone.
        view?.post {
            if (!isAdded) return@post
            if (shouldClearCache) binding.pakWebview.clearCache(true)
            binding.pakWebview.loadUrl("about:blank")
            binding.pakWebview.clearHistory()
        }
        CookieManager.getInstance().removeSessionCookies(null)
        CookieManager.getInstance().flush()
    }

    private fun syncJwtCookie() {
        // Called on every intercepted request and back press, so the stored cookie follows the web
        // session; a missing or blank value leaves the stored cookie unchanged.
        val trimmedValue = parseCookies("https://portal.example/")["JWT_TOKEN"]
        if (!trimmedValue.isNullOrBlank()) {
            tokenStore.saveCookie("JWT_TOKEN=$trimmedValue; Path=/; Secure; HttpOnly")
        }
    }

    /**
     * Splits the cookie header for the given URL on ";" and each entry on "=", trimming parts; for
     * example "a=1; b=" gives {a=1, b=""} because the empty part after "=" is dropped. A null
     * header gives an empty map.
     */
    private fun parseCookies(cookie: String): Map<String, String> {
        val cookieMap = mapOf<String, String>().toMutableMap()
        val cookies = CookieManager.getInstance().getCookie(cookie) ?: return cookieMap
        for (entry in cookies.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
            val parts = entry.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().map { it.trim() }
            if (parts.size >= 2) {
                cookieMap[parts[0]] = parts[1]
            } else if (parts.size == 1) {
                cookieMap[parts[0]] = ""
            }
        }
        return cookieMap
    }

    private fun isWhitelistedRequest(request: WebResourceRequest?): Boolean {
        val requestUrl = request?.url?.toString() ?: return false
        // Any partial match anywhere in the URL counts; a null request or URL gives false.
        return PakUrls.whitelistPatterns().containsMatchIn(requestUrl)
    }

    private fun isPairFromNofeRequest(request: WebResourceRequest?): Boolean {
        // Case-insensitive substring match, so the query parameter must appear exactly as written;
        // a null request yields an empty string and false.
        return request?.url?.toString().orEmpty()
            .contains("https://portal.example/account/life/dashboard/my-products?pairFromnOFE=true", true)
    }

    private fun isPairFromInpzuRequest(request: WebResourceRequest?): Boolean {
        return request?.url?.toString().orEmpty()
            .contains("https://portal.example/account/life/dashboard/my-products?pairFromInpzu=true", true)
    }

    private fun isDashboardRequest(request: WebResourceRequest?): Boolean {
        val requestUrl = request?.url?.toString() ?: return false
        // Whole-URL comparison ignoring case, so a trailing slash or query string does not match.
        return requestUrl.equals("https://portal.example/account/client/dashboard", true) ||
                requestUrl.equals("https://portal.example/cas/login", true) ||
                requestUrl.equals("https://portal.example/cas/login-new", true)
    }

    private fun isLaboratoryRequest(request: WebResourceRequest?): Boolean {
        // Both the dictionary path and the serviceType parameter must appear somewhere in the URL;
        // the two checks below follow the same rule for their own service types.
        return request?.url?.toString().orEmpty().contains("https://portal.example/pak-zdrowie-backend/api/dictionary/medical-service/", true) && request?.url?.toString().orEmpty().contains("serviceType=LABORATORY", true)
    }

    private fun isConsultationRequest(request: WebResourceRequest?): Boolean {
        return request?.url?.toString().orEmpty().contains("https://portal.example/pak-zdrowie-backend/api/dictionary/medical-service/", true) && request?.url?.toString().orEmpty().contains("serviceType=CONSULTATION", true)
    }

    private fun isTelemedicineRequest(request: WebResourceRequest?): Boolean {
        return request?.url?.toString().orEmpty().contains("https://portal.example/pak-zdrowie-backend/api/dictionary/medical-service/", true) && request?.url?.toString().orEmpty().contains("serviceType=TELEMEDICINE", true)
    }

    private fun isCasLoginRequest(request: WebResourceRequest?): Boolean {
        // Also matches "/cas/login-new"; only consulted for the REGISTRATION link source.
        return request?.url?.toString().orEmpty().contains("/cas/login", true)
    }

    private fun isContactUrlRequest(request: WebResourceRequest?): Boolean {
        val requestUrl = request?.url?.toString() ?: return false
        val pzuContactUrl = pakCfg?.pzuContactUrl ?: return false
        // False when the config is missing, either URL is null or blank, or the request does not
        // contain the configured contact URL.
        return requestUrl.isNotBlank() && pzuContactUrl.isNotBlank() && requestUrl.contains(pzuContactUrl, true)
    }

    private fun isLogoutUrl(url: String?): Boolean {
        if (url == null) return false
        // Any of three logout path fragments counts, ignoring case.
        return url.contains("/oidc/logout?logout_type=user_demand", true) ||
                url.contains("/user/logout", true) ||
                url.contains("/cas/logout", true)
    }

    private fun isOrderRequest(request: WebResourceRequest?): Boolean {
        // Unlike the other checks this match is case-sensitive.
        return request?.url?.toString().orEmpty().contains("zamow-lek.epruf.pl")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Callbacks can arrive after detach, when requireActivity in logoutAndExit would throw.
        if (!isAdded) return
        if (isLogoutUrl(url)) {
            logoutAndExit()
        }
    }

    override fun onInterceptRequest(request: WebResourceRequest?) {
        if (!isAdded) return

        request?.logRequest("onInterceptRequest")

        // Every request first saves the JWT cookie and schedules an icon update; a logout URL then
        // wins over every other check.
        syncJwtCookie()
        postNavigationIconUpdate()
        if (isLogoutUrl(request?.url?.toString())) {
            logoutAndExit()
            return
        }
        when {
            pakArguments?.linkSource == LinkSource.REGISTRATION && isCasLoginRequest(request) -> {
                startPairing()
            }
            pakArguments?.linkSource == LinkSource.REGISTRATION && isContactUrlRequest(request) -> {
                openExternalUrl(request, false)
            }
            isCloseUrlRequest(request) -> notifyResultAndExit()
            isPairFromNofeRequest(request) -> checkSystemAccess(SystemCode.NOFE)
            isPairFromInpzuRequest(request) -> checkSystemAccess(SystemCode.INPZU)
            isLaboratoryRequest(request) -> handleVisit(VisitType.LABORATORY)
            isConsultationRequest(request) ->  handleVisit(VisitType.CONSULTATION)
            isTelemedicineRequest(request) ->  handleVisit(VisitType.TELECONSULTATION)
            isDashboardRequest(request) -> {
                openHomeDashboard()
            }
            pakArguments?.linkSource == LinkSource.HEALTH_BUY && isWhitelistedRequest(request) -> notifyResultAndExit()
            isOrderRequest(request) -> openExternalUrl(request, true)
            else -> {
                // Remaining requests are checked against the intercept patterns; a non-blank
                // extracted value opens the paywall, otherwise nothing happens.
                val rawUrl = resolveInterceptUrl(request)
                if (!rawUrl.isNullOrBlank()) {
                    handleTransaction(rawUrl)
                }
            }
        }
    }

    private fun postNavigationIconUpdate() {
        // Only fragments opened with an activityValue follow the history in the toolbar, matching
        // onResume.
        if (pakArguments?.activityValue == null) return
        if (view == null) return
        // Posted to the web view so canGoBack is read after the current callback has finished.
        binding.pakWebview.post {
            if (!isAdded) return@post
            updateNavigationIcon()
        }
    }

    private fun startPairing() {
        startActivity(PairingActivity.createIntent(requireContext()))
        // The host is finished, so back from pairing does not return here.
        activity?.finish()
    }

    private fun openExternalUrl(
        request: WebResourceRequest?,
        shouldGoBack: Boolean
    ) {
        // Context and URL are captured now; a detached fragment or a request without a URL does
        // nothing. The web view work is posted to the main looper.
        val ctx = context ?: return
        val url = request?.url?.toString() ?: return
        Handler(Looper.getMainLooper()).post {
            openExternalAndGoBack(shouldGoBack, url, ctx)
        }
    }

    private fun openHomeDashboard() {
        // Only DashboardActivity hosts navigate; other hosts ignore dashboard URLs.
        if (activity !is DashboardActivity) return
        Handler(Looper.getMainLooper()).post {
            navigateToDashboard()
        }
    }

    private fun checkSystemAccess(systemCode: SystemCode) {
        binding.pakWebview.post {
            observeSystemAccess(systemCode)
        }
    }

    private fun notifyResultAndExit() {
        // An empty bundle is sent under the request key, then the flow closes with a cache clear.
        setFragmentResult("pak_fragment_result_request_key", Bundle())
        finishPak(true)
    }

    private fun logoutAndExit() {
        // Tokens are cleared and session cookies removed without clearing the cache before the
        // logout service runs; callers check isAdded first because requireActivity needs an
        // attached fragment.
        tokenStore.clear()
        clearWebState(false)
        logoutService.logout(requireActivity())
    }

    private fun handleTransaction(transactionId: String) {
        Handler(Looper.getMainLooper()).post {
            showTransaction(transactionId)
        }
    }

    private fun handleVisit(
        visitType: VisitType
    ) {
        Handler(Looper.getMainLooper()).post {
            showVisit(visitType)
        }
    }

    private fun showQuitDialog() {
        // Confirming closes the flow without clearing the cache.
        dialogController().show(
            context = context,
            config = DialogConfig(
                iconRes = R.drawable.icon_info,
                message = getString(R.string.web_do_you_want_to_quit),
                confirmText = getString(R.string.go),
                cancelText = getString(R.string.cancel),
                onConfirm = { dialog ->
                    finishPak(false)
                    dialog.dismiss()
                },
                isCancelable = true,
            )
        )
    }

    override fun onPageFinished(url: String?) {
        // Runs for every finished page, including the about:blank that clearWebState loads.
        showWebView()
    }

    override fun onBackPressed(): Boolean {
        // Saved before the early return so even a host-handled back keeps the current token.
        syncJwtCookie()
        if (isBackFromWebView) return false

        // Reaching this path ends the flow instead of stepping back.
        if (binding.pakWebview.url?.contains("/queen/dziekujemy/", true) == true) {
            finishPak(true)
            return true
        }
        return when {
            binding.pakWebview.canGoBack() -> {
                val backForwardItems = binding.pakWebview.copyBackForwardList()
                // Nothing lies behind the current entry, so the host handles the press.
                if (backForwardItems.currentIndex == 0) return false
                // The whole list is scanned, forward entries included; any
                // additional-authentication page asks before leaving.
                if (pakArguments?.linkSource == LinkSource.MEDICAL_DOCUMENTS) {
                    val urls = ArrayList<String>()
                    for (i in 0 until backForwardItems.size) {
                        urls.add(backForwardItems.getItemAtIndex(i).url)
                    }
                    if (urls.any { it.contains("/additional-authentication/") }) {
                        showAuthQuitDialog()
                        return true
                    }
                }
                // Two presses within 200 ms open the quit dialog instead of stepping back.
                if (System.currentTimeMillis() - lastBackPressTimestamp <= 200L) {
                    showQuitDialog()
                    return true
                }
                // Regex.matches needs the whole URL, so the first entry must end with login_rwd
                // and the second with iss_rwd, each after the zgloszenie segment; for example
                // ".../zgloszenie/a/login_rwd" matches but the same URL with a query appended does
                // not.
                if (backForwardItems.size == 2) {
                    val regex = Regex(".*?(zgloszenie|ZGLOSZENIE).*(login_rwd|LOGIN_RWD)")
                    if (regex.matches(backForwardItems.getItemAtIndex(0).url)) {
                        val secondItem = backForwardItems.getItemAtIndex(1)
                        val checkUrl = Regex(".*?(zgloszenie|ZGLOSZENIE).*(iss_rwd|ISS_RWD)")
                        if (checkUrl.matches(secondItem.url)) {
                            finishPak(true)
                            return true
                        }
                    }
                }

                // goBack is called steps times, e.g. three times for steps = 3; if the history
                // runs out first the press goes to the host.
                val steps = countBackSteps(backForwardItems)

                if (steps >= 1) {
                    for (i in 1..steps) {
                        if (!binding.pakWebview.canGoBack()) return false
                        binding.pakWebview.goBack()
                        if (i == steps) {
                            lastBackPressTimestamp = System.currentTimeMillis()
                            return true
                        }
                    }
                    false
                } else {
                    lastBackPressTimestamp = System.currentTimeMillis()
                    true
                }
            }
            else -> false
        }
    }

    // Number of history steps to go back: the current entry plus blank pages right behind it.
    private fun countBackSteps(stack: WebBackForwardList): Int {
        // Starts at 1 for the current entry; with start index 4 and end index 1, blank entries at
        // 4 and 3 and a normal page at 2, the loop returns 3.
        var steps = 1
        val homeUrl = "https://portal.example/"
        // When the entry just behind is the portal root the flow is closed through finishPak.
        if (stack.getItemAtIndex(stack.currentIndex.safeMinus(1)).url == homeUrl) {
            finishPak(true)
        }

        val startPosition = stack.currentIndex.safeMinus(1)
        val endPosition = stack.currentIndex.safeMinus(4)
        // At most four entries behind the current one are examined, so the result is never above
        // 5.
        for (i in startPosition downTo endPosition) {
            val isBlank = stack.getItemAtIndex(i).url.isBlankPage()
            if (!isBlank) return steps
            steps++
        }
        return steps
    }

    /**
     * Case-insensitive substring match, so any URL containing about:blank counts.
     */
    private fun String.isBlankPage(): Boolean =
        this.contains("about:blank", true)

    private fun showAuthQuitDialog() {
        // Same exit as showQuitDialog, with a warning icon and the authorization message.
        dialogController().show(
            context = context,
            config = DialogConfig(
                iconRes = R.drawable.ic_warning,
                message = getString(R.string.web_authorization_do_you_want_to_quit),
                confirmText = getString(R.string.confirm),
                cancelText = getString(R.string.cancel),
                onConfirm = { dialog ->
                    finishPak(false)
                    dialog.dismiss()
                },
                isCancelable = true,
            )
        )
    }

    override fun onLogoutRequested() {
        // Guarded like the web callbacks because logoutAndExit needs an attached fragment.
        if (!isAdded) return
        logoutAndExit()
    }

    /**
     * Returns false for every error code and URL.
     */
    override fun onReceivedError(errorCode: Int, failingUrl: String): Boolean {
        return false
    }

    private fun observeSystemAccess(systemCode: SystemCode) {
        showProgress()
        // Observed against the view lifecycle; a success listing the requested system posts true,
        // any other emitted state posts false, and both paths pop this fragment from the back
        // stack.
        pakViewModel.getAccessState().observe(viewLifecycleOwner) { state ->
            if (state is SimpleState.Success) {
                val system = state.data.systems?.firstOrNull { it.systemCode == systemCode }
                if (system != null) {
                    EventBus.getDefault().post(SystemAccessEvent(systemCode, true))
                    parentFragmentManager.popBackStack()
                    return@observe
                }
            }
            EventBus.getDefault().post(SystemAccessEvent(systemCode, false))
            parentFragmentManager.popBackStack()
        }
    }

    private fun resolveInterceptUrl(request: WebResourceRequest?): String? {
        val requestUrl = request?.url?.toString() ?: return null

        // Fallback patterns are tried only when the primary patterns find nothing; the extracted
        // value is returned as is.
        val interceptPattern = PakUrls.interceptPatterns()
        if (interceptPattern.containsMatchIn(requestUrl)) {
            return interceptPattern.extract(requestUrl)
        }

        val fallbackPattern = PakUrls.fallbackInterceptPatterns()
        if (fallbackPattern.containsMatchIn(requestUrl)) {
            return fallbackPattern.extract(requestUrl)
        }

        return null
    }

    private fun openExternalAndGoBack(isGoBack: Boolean, url: String, ctx: Context) {
        // Loading stops before the link leaves the app; for order links the web view also steps
        // back off that page.
        binding.pakWebview.stopLoading()
        if (isGoBack) binding.pakWebview.goBack()
        UriHelper.openUrl(url, ctx)
    }

    /**
     * A null title selects the icon-only toolbar variants in showHamburgerButton and
     * showBackButton.
     */
    override fun getScreenTitle(): String? = pakArguments?.title

    private fun showHamburgerButton() {
        if (pakArguments?.title == null) {
            applyTabState(MenuType.HAMBURGER_ICONS)
        } else {
            applyTabState(MenuType.HAMBURGER_TITLE)
        }
    }

    private fun showBackButton() {
        if (pakArguments?.title == null) {
            applyTabState(MenuType.BACK_ICONS)
        } else {
            applyTabState(MenuType.BACK_TITLE)
        }
    }

    private fun updateNavigationIcon() {
        // The back icon appears while the web view has history, the hamburger once it has none.
        if (binding.pakWebview.canGoBack()) {
            showBackButton()
        } else {
            showHamburgerButton()
        }
    }

    private fun navigateToDashboard() {
        // The back stack is reset before the dashboard tab is pushed, so it becomes the only
        // screen.
        popBackStackAndReset()
        pushFragment(DashboardTabFragment.newInstance())
    }

    private fun showTransaction(transactionId: String) {
        // Loading stops first so the web view does not continue to the intercepted page; with no
        // home activity nothing opens.
        binding.pakWebview.stopLoading()
        homeActivity?.openPaywall(transactionId)
    }

    private fun showVisit(visitType: VisitType) {
        // Same as showTransaction but opens the visit screen for the matched service type.
        binding.pakWebview.stopLoading()
        homeActivity?.showVisitInitial(visitType)
    }

}
