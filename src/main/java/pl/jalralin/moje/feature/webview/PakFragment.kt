/*
 * Hosts a WebView that loads a URL taken from parcelled arguments, as a GET or as a form-encoded
 * POST, and reacts to the navigation events that the web client reports back through
 * WebEventListener. Each page start, overridden URL and resource request is matched against URL
 * patterns. A match can reset the session, open the native dashboard, pair an account, open a
 * payment, open a URL outside the view, or finish the screen with a result. Back presses are
 * resolved against the WebView history before the host gets them. When the host is
 * DashboardActivity, the toolbar icon and the bottom navigation follow the arguments and the
 * history. Most UI work is posted to the WebView and rechecks the lifecycle when it runs.
 */
package pl.jalralin.moje.feature.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebBackForwardList
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import net.ellazo.ApiPathList
import app.ui2.BaseFragment
import org.greenrobot.eventbus.EventBus
import cache.clearHttpCache
import app.filechooser.FileChooserChromeClient
import com.google.gson.Gson
import app.cookies2.JwtCookieSync
import dashboard.DashboardTabFragment
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog
import app.model.paired.SystemCodeResult
import toolbar.ToolbarHost
import indexing.previousIndex
import app.links.UrlOpener
import app.intent.ActivityNavigator
import app.intent.IntentHelper
import network.NetworkChecker
import okhttp3.Cache
import java.net.URLEncoder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.picture.PictureFlowUseCase
import pl.jalralin.moje.R
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.databinding.FragmentPakBinding
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.feature.login.pair.PairActivity
import pl.jalralin.moje.network.model.dashboard.ServiceAccessGetResponse
import pl.jalralin.moje.network.model.pakcfg.PakCfg
import app.security.EncryptedPrefs
import service.ServiceAccessViewModel
import app.session.SessionManager
import app.storage.UserDataStorage
import pl.jalralin.moje.models.SystemCode
import app.tabs.TabType
import navigation.NavigationType
import app.util5.ValidationPatterns
import app.ui.ext.FragmentViewBindingDelegate
import app.arguments.PzuWebViewArguments
import app.arguments.WebViewSource
import app.web.PzuWebViewClient
import app.web.WebEventListener

/**
 * Passes itself to the web client as the listener, so the client's callbacks land in the overrides
 * below.
 */
class PakFragment : BaseFragment(R.layout.fragment_pak), WebEventListener, ToolbarHost {

    companion object PakFragmentFactory {
        /**
         * Matched with containsMatchIn against the encoded path of a 401 response, so either
         * alternative anywhere in the path is enough.
         */
        private val authorizedPathPattern =
            Regex("api/authenticate|api/user/authorize")

        /**
         * The arguments may be null; they are stored under "pak_arguments" and read back lazily by
         * dashboardArguments.
         */
        fun newInstance(arguments: PzuWebViewArguments?): PakFragment {
            val fragment = PakFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("pak_arguments", arguments)
            }
            return fragment
        }
    }

    /**
     * Time of the last back press that was handled by walking the history; onBackPressed compares
     * the next press against it.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Set by finishScreen before goBack, so that every later back press returns false at once and
     * the host handles it.
     */
    private var finishRequested = false
    /**
     * Bottom-navigation item that was selected at the last resume; it is restored when the
     * arguments name no item of their own.
     */
    private var savedItemId: Int? = null
    private val binding by FragmentViewBindingDelegate(FragmentPakBinding::class.java, this)
    private val pakViewModel: ServiceAccessViewModel by viewModel()
    private val dataViewModel: PictureFlowUseCase by viewModel()
    private val progressController: JwtCookieSync by inject()
    private val dialogManager: DialogHelper by inject()
    private val urlRouter: IntentHelper by inject()
    private val httpCache: Cache by inject()
    private val gson: Gson by inject()
    private val sessionManager: SessionManager by inject()
    private val userDataStorage: UserDataStorage by inject()
    private val preferences: EncryptedPrefs by inject()
    private val pakRouter: ActivityNavigator by inject()
    private val urlPolicy: UrlOpener by inject { parametersOf(context) }
    /**
     * Null when the fragment has no arguments bundle. API 33 and above use the typed
     * getParcelable; older versions use the untyped call with a safe cast.
     */
    val dashboardArguments: PzuWebViewArguments? by lazy {
        val bundle = arguments ?: return@lazy null
        if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("pak_arguments", PzuWebViewArguments::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable("pak_arguments") as? PzuWebViewArguments
        }
    }
    /**
     * Parsed from the encrypted preference "PAK_CFG" on first use; isContactUrl treats a null
     * result as having no contact URL.
     */
    private val pakConfig: PakCfg? by lazy {
        gson.fromJson(
            preferences.getString("PAK_CFG", ""),
            PakCfg::class.java
        )
    }
    /**
     * Attached in onCreate, before onViewCreated hands it to the WebView, so the file chooser has
     * its use case ready.
     */
    private val bridge: FileChooserChromeClient by lazy { FileChooserChromeClient() }
    private val webClient: PzuWebViewClient by lazy {
        PzuWebViewClient(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bridge.attach(this, dataViewModel)
    }

    override fun onResume() {
        super.onResume()
        updateDashboardToolbar()
    }

    // Builds the "key=value&..." body sent with postUrl.
    private fun encodeFormParams(): String {
        // Each key and each value is URL-encoded as UTF-8 and the pairs are joined with "&". For
        // example {a=1, b=x y} gives "a=1&b=x+y". The result is an empty string when there are no
        // arguments or no postData.
        return dashboardArguments?.postData?.entries?.joinToString("&") {
            "${URLEncoder.encode(it.key.toString(), "UTF-8")}=${URLEncoder.encode(it.value.toString(), "UTF-8")}"
        }
            ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The clients are set before the first load, so that the first page's events already reach
        // this listener.
        binding.webView.setClients(webClient, bridge)
        // The loader stays visible until onUrlLoaded calls showWebContent.
        showLoadingState()

        val pakArguments = dashboardArguments
        // With no arguments the URL is an empty string.
        val url = pakArguments?.url ?: ""

        // Non-empty postData sends a POST whose body is the encoded form as UTF-8 bytes; otherwise
        // the URL is loaded with a plain GET.
        if (!pakArguments?.postData.isNullOrEmpty()) {
            binding.webView.postUrl(url, encodeFormParams().toByteArray(Charsets.UTF_8))
        } else {
            binding.webView.loadUrl(url)
        }
    }

    private fun showWebContent() {
        // Skipped when the view is gone, so a late page callback does not touch the binding.
        if (view != null) {
            binding.webView.visibility = View.VISIBLE
            binding.loader.loadingView.visibility = View.GONE
        }
    }

    private fun showLoadingState() {
        binding.webView.visibility = View.INVISIBLE
        binding.loader.loadingView.visibility = View.VISIBLE
    }

    /**
     * Logout pages are caught here when the page starts, and also per request in
     * onResourceRequest.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (isLogoutUrl(url)) {
            resetSessionAndExit()
        }
    }

    override fun onUrlLoaded(url: String?) {
        showWebContent()
    }

    /**
     * Returns true when the press is consumed here and false to let the host handle it. The checks
     * run in order, and the first check that applies decides. The JWT cookie is synced on every
     * press.
     */
    override fun onBackPressed(): Boolean {
        progressController.syncJwtCookie()

        if (finishRequested) {
            return false
        }

        // A URL containing this path finishes the screen instead of going back.
        if (binding.webView.url != null &&
            binding.webView.url!!.contains("/queen/dziekujemy/", ignoreCase = true)
        ) {
            finishScreen()
            return true
        }

        if (!binding.webView.canGoBack()) {
            return false
        }

        val backForwardList = binding.webView.copyBackForwardList()
        // Index 0 means there is no entry behind the current one.
        if (backForwardList.currentIndex == 0) {
            return false
        }

        // In the MEDICAL_DOCUMENTS flow, if any entry in the whole history contains
        // "/additional-authentication/", the user is asked before leaving.
        if (dashboardArguments?.pakCustomProcess == WebViewSource.MEDICAL_DOCUMENTS) {
            val visitedUrls = ArrayList<String>()
            for (index in 0 until backForwardList.size) {
                visitedUrls.add(backForwardList.getItemAtIndex(index).url)
            }
            if (visitedUrls.any { it.contains("/additional-authentication/") }) {
                showSecondExitDialog()
                return true
            }
        }

        // Example: a press at t=1000 walks the history and stores 1000; a press at t=1150 gives
        // 150 ≤ 200, so the confirmation dialog opens instead.
        if (System.currentTimeMillis() - lastBackPressTime <= 200L) {
            showBackConfirmDialog()
            return true
        }

        // When the history has exactly two entries, the first matches the login pattern and the
        // second matches the iss pattern, the screen is finished. Each keyword matches in
        // all-lower or all-upper case.
        if (backForwardList.size == 2) {
            val firstStep = Regex(".*?(zgloszenie|ZGLOSZENIE).*(login_rwd|LOGIN_RWD)")
            if (firstStep.containsMatchIn(backForwardList.getItemAtIndex(0).url)) {
                val secondStep = Regex(".*?(zgloszenie|ZGLOSZENIE).*(iss_rwd|ISS_RWD)")
                if (secondStep.containsMatchIn(backForwardList.getItemAtIndex(1).url)) {
                    finishScreen()
                    return true
                }
            }
        }

        // canGoBack is checked before each step. If the history runs out partway, false is
        // returned after the steps already taken.
        val backSteps = countBackSteps(backForwardList)
        for (step in 1..backSteps) {
            if (!binding.webView.canGoBack()) {
                return false
            }
            binding.webView.goBack()
        }

        // The stamp is taken only after the history walk, so the 200 ms window starts from a
        // handled press.
        lastBackPressTime = System.currentTimeMillis()
        return true
    }

    /**
     * "Yes" finishes the screen without clearing the cache; "no" has no action of its own.
     */
    private fun showSecondExitDialog() {
        dialogManager.showIfResumed(
            context,
            DialogArguments(
                iconDrawableId = R.drawable.ic_warning_context,
                title = getString(R.string.msg_questionnaire_warning),
                message = getString(R.string.msg_questionnaire_leave_descr),
                primaryButtonText = getString(R.string.lbl_yes),
                primaryButtonAction = ::onLeaveConfirmed,
                secondaryButtonText = getString(R.string.lbl_no)
            )
        )
    }

    private fun onLeaveConfirmed(dialog: StandardDialog) {
        finishScreen(false)
        dialog.dismiss()
    }

    // Counts how many history entries to skip: the previous one plus any blank pages before it.
    private fun countBackSteps(backForwardList: WebBackForwardList): Int {
        // Starts at 1 for the entry just before the current one.
        var canGoBackMultipleTimes = 1
        // If the previous entry is exactly the portal root, the screen is finished here, and the
        // count is still computed and returned.
        if (backForwardList.getItemAtIndex(previousIndex(backForwardList.currentIndex, 1)).url == "https://portal.example/") {
            finishScreen()
        }

        // Walks from previousIndex(current, 1) down to previousIndex(current, 4) and adds one for
        // each blank entry. It stops at the first non-blank entry. For example, blank, blank, then
        // a real page gives 3, so goBack runs three times.
        for (index in previousIndex(backForwardList.currentIndex, 1) downTo previousIndex(backForwardList.currentIndex, 4)) {
            if (!isBlankPage(backForwardList.getItemAtIndex(index).url)) {
                return canGoBackMultipleTimes
            }
            canGoBackMultipleTimes++
        }
        return canGoBackMultipleTimes
    }

    /**
     * A case-insensitive substring check, so any URL containing about:blank counts as blank.
     */
    private fun isBlankPage(url: String): Boolean {
        return url.contains("about:blank", ignoreCase = true)
    }

    private fun showBackConfirmDialog() {
        // "Yes" finishes the screen without clearing the cache.
        dialogManager.showIfResumed(
            context,
            DialogArguments(
                iconDrawableId = R.drawable.ic_back_icon,
                title = getString(R.string.msg_registration_manual_descr), //tytuł
                message = getString(R.string.msg_are_you_sure), // opis
                primaryButtonText = getString(R.string.lbl_yes),
                primaryButtonAction = ::onBackConfirmed,
                secondaryButtonText = getString(R.string.lbl_no)
            )
        )
    }

    private fun onBackConfirmed(dialog: StandardDialog) {
        finishScreen(false)
        dialog.dismiss()
    }

    /**
     * Errors on paths listed in ApiPathList.INSTANCE.paths are ignored. Other errors open the
     * internet error screen only when offline.
     */
    override fun onRequestError(request: WebResourceRequest?) {
        // Runs only while the fragment is resumed and has a context, because requireContext and
        // the navigation below need both.
        if (!canBindUi()) return

        // A request with no URL becomes an empty string, which matches only an empty whitelist
        // path.
        if (!getCurrentUrl(request).isWhitelistedUrl()) {
            if (!NetworkChecker.isOnline(requireContext())) {
                pakRouter.openInternetError(activity)
            }
        }
    }

    private fun getCurrentUrl(request: WebResourceRequest?): String {
        return request?.url?.toString() ?: ""
    }

    private fun hasContext() = getContext() != null

    /**
     * Requires the fragment to be added, at least RESUMED, and holding a context.
     */
    private fun canBindUi() = isAdded && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && hasContext()

    override fun onResponseReceived(request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        // A null response gives status 0, which never triggers a reset.
        val statusCode = errorResponse?.statusCode ?: 0
        val currentUrl = request?.url
        val encodedPath = currentUrl?.encodedPath ?: ""
        val currentStatusUnauthorized = statusCode == 401

        // Only a 401 on an authenticate or authorize path logs the user out; a 401 on any other
        // path is left to the page.
        if (currentStatusUnauthorized && authorizedPathPattern.containsMatchIn(encodedPath)) {
            resetSessionAndExit()
        }
    }

    private fun String.isWhitelistedUrl(): Boolean {
        // A case-insensitive substring check against each configured path; an empty list gives
        // false.
        for (path in ApiPathList.INSTANCE.paths) {
            if (this.contains(path, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    private fun resetSessionAndExit() {
        // The session is reset first. The WebView is then blanked without clearing its cache, and
        // the launcher opens.
        sessionManager.resetSession()
        clearWebView(false)
        pakRouter.openLauncher(activity)
    }

    private fun reloadPage() {
        binding.webView.reload()
        // The loader shows again until the reloaded page reports onUrlLoaded.
        showLoadingState()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 16323, RESULT_OK reloads the page and any other result finishes the
        // screen. Other request codes are ignored here.
        if (requestCode == 16323) {
            if (resultCode == Activity.RESULT_OK) {
                reloadPage()
                return
            }
            finishScreen()
        }
    }

    override fun shouldOverrideUrl(url: String?, isUpdateHistory: Boolean): Boolean {
        // Returning true means the URL was handled here and the WebView must not load it; false
        // lets it load. Handling needs the fragment to be added, at least CREATED, and given a
        // non-blank URL.
        if (isAdded && lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) && url != null &&
            !url.isBlank()
        ) {
            // The activity is recreated only when the caller asks for a history update. The same
            // callback is handed to urlPolicy.tryOpenUrl.
            val onHandled: () -> Unit = {
                if (isUpdateHistory) {
                    activity?.recreate()
                }
            }
            if (isDashboardUrl(url)) {
                // Inside DashboardActivity there is no recreate; the dashboard is opened through
                // scheduleStopLoading either way.
                if (activity !is DashboardActivity) {
                    onHandled()
                }
                scheduleStopLoading()
                return true
            }
            if (urlPolicy.isWhitelisted(url)) {
                onHandled()
                urlRouter.openUrl(url, context)
                return true
            }
            if (urlPolicy.tryOpenUrl(url, onHandled)) {
                return true
            }
            // The HTTP cache is cleared and the WebView still loads the page.
            if (urlPolicy.isMedicalExaminationUrl(url)) {
                clearHttpCache(httpCache)
                return false
            }
            if (urlPolicy.isClaimsUrl(url)) {
                // Within the CLAIMS flow the dashboard back stack is popped. Otherwise the DAMAGES
                // tab is shown; both branches consume the URL.
                if (dashboardArguments?.pakCustomProcess == WebViewSource.CLAIMS) {
                    (activity as? DashboardActivity)?.dashboardFragmentManager()?.popBackStack()
                } else {
                    onHandled()
                    (activity as? DashboardActivity)?.showFragment(DashboardTabFragment.newInstance(TabType.DAMAGES))
                }
                return true
            }
        }
        return false
    }

    override fun onResourceRequest(request: WebResourceRequest?) {
        // The checks below run in order, and the first match returns, so their order sets priority
        // when a URL fits several rules.
        if (!isAdded || !lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return
        }
        val currentUrl = request?.url?.toString()
        if (currentUrl == null || currentUrl.isBlank()) {
            return
        }
        // The full URL is checked here, so the query-based rule of isLogoutUrl can match too.
        if (isLogoutUrl(currentUrl)) {
            resetSessionAndExit()
            return
        }
        // Every non-logout request syncs the JWT cookie and schedules a toolbar refresh before the
        // flow-specific checks.
        progressController.syncJwtCookie()
        scheduleToolbarUpdate()

        // In the REGISTRATION flow a CAS login request starts pairing. If the user is already
        // paired, openPairActivity does nothing and this method still returns.
        if (dashboardArguments?.pakCustomProcess == WebViewSource.REGISTRATION && isCasLoginUrl(request)) {
            openPairActivity()
            return
        }
        if (dashboardArguments?.pakCustomProcess == WebViewSource.REGISTRATION && isContactUrl(request)) {
            openRequestInWebView(request)
            return
        }
        if (shouldCloseUrl(request)) {
            finishWithResult()
            return
        }
        if (isPairFromSocofeUrl(request)) {
            openSystemAccess(SystemCode.SOCOFE)
            return
        }
        if (isPairFromInpzuUrl(request)) {
            openSystemAccess(SystemCode.INPZU)
            return
        }
        // Clearing the cache does not stop the request; the method just ends.
        if (isLaboratory(request) || isConsultation(request) || isTeleMedicine(request)) {
            clearHttpCache(httpCache)
            return
        }
        if (isDashboardUrl(request?.url?.toString())) {
            scheduleStopLoading()
            return
        }
        if (isIkeActionUrl(request)) {
            // Posted so the load runs on the WebView's thread, after the current callback returns.
            binding.webView.post {
                binding.webView.loadUrl("https://sales.example/dodaj-ike")
            }
            return
        }
        if (isIkzeActionUrl(request)) {
            binding.webView.post {
                binding.webView.loadUrl("https://sales.example/dodaj-ikze")
            }
            return
        }
        // In the HEALTH_BUY flow a request to the payments API finishes the screen with a result.
        if (dashboardArguments?.pakCustomProcess == WebViewSource.HEALTH_BUY && isPaymentUrl(request)) {
            finishWithResult()
            return
        }
        if (isPharmacyUrl(request)) {
            // The page goes back first, then the URL is opened outside this WebView.
            openRequestInWebView(request, true)
            return
        }
        // Null or blank ids are ignored, so requests that match no payment pattern fall through
        // without effect.
        val transactionId = extractPaywallUrl(request)
        if (transactionId != null && !transactionId.isBlank()) {
            openTransactionResult(transactionId)
        }
    }

    fun openSystemAccess(systemCode: SystemCode) {
        // The loader is shown and the service-access LiveData is observed with the view's
        // lifecycle owner. Each emission is turned into an event, and the back stack is popped.
        binding.webView.post {
            showLoadingState()
            pakViewModel.getServiceAccess().observe(viewLifecycleOwner) { state ->
                @Suppress("UNCHECKED_CAST")
                handleServiceAccessState(systemCode, this, state as? SimpleState<ServiceAccessGetResponse>)
            }
        }
    }

    private fun clearWebView(isClearCache: Boolean) {
        // isAdded is rechecked when the posted block runs. The history is cleared after the page
        // is set to about:blank.
        view?.post {
            if (isAdded) {
                if (isClearCache) {
                    binding.webView.clearCache(true)
                }
                binding.webView.loadUrl("about:blank")
                binding.webView.clearHistory()
            }
        }
    }

    private fun openTransactionResult(transactionId: String) {
        binding.webView.post {
            // Loading stops and the payment opens only if the fragment is still resumed when the
            // posted block runs.
            if (isAdded && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                binding.webView.stopLoading()
                pakRouter.openPayment(activity, transactionId)
            }
        }
    }

    private fun scheduleStopLoading() {
        binding.webView.post {
            // Loading stops and the dashboard opens only if the fragment is still resumed when the
            // posted block runs.
            if (isAdded && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                binding.webView.stopLoading()
                pakRouter.openDashboard(activity, true)
            }
        }
    }

    private fun scheduleToolbarUpdate() {
        // Only screens whose arguments name a bottom-navigation item get their toolbar icon
        // updated as the history changes.
        if (dashboardArguments?.dashboardArguments?.bottomNavigationItemId == null || view == null) {
            return
        }
        binding.webView.post {
            if (isAdded) {
                updateToolbarForHistory()
            }
        }
    }

    private fun shouldCloseUrl(request: WebResourceRequest?): Boolean {
        // Applies only inside DashboardActivity and only in the CLOSE_URL flow. Null close URLs
        // are dropped, and any case-insensitive substring match closes the screen.
        if (activity !is DashboardActivity) {
            return false
        }

        if (dashboardArguments?.pakCustomProcess != WebViewSource.CLOSE_URL) {
            return false
        }
        val currentUrl = request?.url?.toString() ?: return false
        val urls = dashboardArguments?.closeUrls?.filterNotNull()
        return urls?.any { currentUrl.contains(it, ignoreCase = true) } ?: false
    }

    private fun isLogoutUrl(url: String?): Boolean {
        // The first rule needs the query string, so it can only match when the full URL is passed.
        return when {
            url == null -> false
            url.contains("/oidc/logout?logout_type=user_demand", ignoreCase = true) -> true
            url.contains("/user/logout", ignoreCase = true) -> true
            url.contains("/cas/logout", ignoreCase = true) -> true
            else -> false
        }
    }

    private fun isDashboardUrl(url: String?): Boolean {
        // Matches the client dashboard or the CAS login page on the portal.
        return when {
            url == null -> false
            url.contains("portal.example/account/client/dashboard", ignoreCase = true) -> true
            url.contains("portal.example/cas/login", ignoreCase = true) -> true
            url.contains("portal.example/cas/login", ignoreCase = true) -> true
            else -> false
        }
    }

    private fun openPairActivity() {
        val hostActivity = activity
        // Pairing starts only for an unpaired user with a host activity and a context. The host is
        // finished so that pairing replaces it.
        if (hostActivity != null && !userDataStorage.isPaired) {
            val hostContext = context
            if (hostContext != null) {
                hostActivity.startActivity(PairActivity.createIntent(hostContext))
                hostActivity.finish()
                return
            }
        }
    }

    fun finishWithResult() {
        // Inside DashboardActivity the result is an empty fragment result under
        // "pak_fragment_result_request_key". Anywhere else the activity result is 16999. Either
        // way the screen then closes with the cache cleared.
        if (activity is DashboardActivity) {
            setFragmentResult(
                "pak_fragment_result_request_key",
                Bundle()
            )
        } else {
            activity?.setResult(16999, Intent())
        }
        finishScreen(true)
    }

    fun finishScreen(clearWebViewCache: Boolean = true) {
        // The cookie is synced and the WebView is blanked before the host is left.
        progressController.syncJwtCookie()
        clearWebView(clearWebViewCache)

        // In the dedicated web view activity the activity itself is finished. In any other host,
        // finishRequested is set and the fragment navigates back.
        if (activity is PzuWebViewActivity) {
            activity?.finish()
            return
        }

        finishRequested = true
        goBack()
    }

    private fun updateDashboardToolbar() {
        // Runs on each resume, and only inside DashboardActivity.
        val hostActivity = activity as? DashboardActivity ?: return

        hostActivity.setToolbarTitle(dashboardArguments?.toolbarTitle ?: "")

        val selectedItemId = dashboardArguments?.dashboardArguments?.bottomNavigationItemId
        // With an item from the arguments, that item is checked and the icon follows the history.
        // Without one, a back icon is shown and the item saved at the last resume is restored.
        if (selectedItemId != null) {
            selectDashboardItem(selectedItemId)
            updateToolbarForHistory()
        } else {
            setBackToolbarIcon(hostActivity)
            savedItemId?.let(::selectDashboardItem)
        }

        val navigation = dashboardArguments?.dashboardArguments
        // Bottom-navigation visibility changes only when the arguments carry navigation settings.
        if (navigation != null) {
            if (navigation.bottomNavigationVisible) {
                hostActivity.showBottomNavigation()
            } else {
                hostActivity.hideBottomNavigation()
            }
        }
        // Remembered for the next resume of a screen whose arguments name no item.
        savedItemId = hostActivity.getSelectedItemId()
    }

    private fun selectDashboardItem(itemId: Int) {
        (activity as? DashboardActivity)?.checkMenuItem(itemId)
    }

    private fun setBackToolbarIcon(hostActivity: DashboardActivity) {
        // A null title picks the icons-only state; any title, even an empty one, picks the titled
        // state.
        if (dashboardArguments?.toolbarTitle == null) {
            hostActivity.setToolbarState(NavigationType.BACK_ICONS)
        } else {
            hostActivity.setToolbarState(NavigationType.BACK_TITLE)
        }
    }

    private fun setHamburgerToolbarIcon(hostActivity: DashboardActivity) {
        if (dashboardArguments?.toolbarTitle == null) {
            hostActivity.setToolbarState(NavigationType.HAMBURGER_ICONS)
        } else {
            hostActivity.setToolbarState(NavigationType.HAMBURGER_TITLE)
        }
    }

    private fun updateToolbarForHistory() {
        val hostActivity = activity as? DashboardActivity ?: return
        // A back icon is used while there is history to return to, and a hamburger icon once there
        // is none.
        if (binding.webView.canGoBack()) {
            setBackToolbarIcon(hostActivity)
        } else {
            setHamburgerToolbarIcon(hostActivity)
        }
    }

    /**
     * Any state other than Success, including null, posts isSuccess = false. Every emission pops
     * the back stack.
     */
    private fun handleServiceAccessState(
            systemCode: SystemCode,
            pakFragment: PakFragment,
            state: SimpleState<ServiceAccessGetResponse>?
    ) {
        // Success also needs the response's systems to include the requested code; null systems
        // count as failure.
        if (state is SimpleState.Success && state.data.systems?.any { it.systemCode == systemCode } == true) {
            EventBus.getDefault().post(SystemCodeResult(systemCode = systemCode, isSuccess = true))
        } else {
            EventBus.getDefault().post(SystemCodeResult(systemCode = systemCode, isSuccess = false))
        }
        // Popped through the fragment passed in, which openSystemAccess always sets to this
        // fragment.
        pakFragment.parentFragmentManager.popBackStack()
    }

    private fun openRequestInWebView(
        request: WebResourceRequest?,
        shouldGoBack: Boolean = false
    ) {
        val hostContext = context
        // Nothing happens without a context, a request and a URL.
        if (hostContext != null && request != null) {
            val url = request.url?.toString()
            if (url != null) {
                // Loading stops, and when asked the page goes back one entry, before the URL opens
                // outside this WebView.
                binding.webView.post {
                    binding.webView.stopLoading()
                    if (shouldGoBack) {
                        binding.webView.goBack()
                    }
                    urlRouter.openUrl(url, hostContext)
                }
            }
        }
    }

    private fun isPairFromInpzuUrl(request: WebResourceRequest?): Boolean {
        val currentUrl = getCurrentUrl(request)
        // A case-insensitive substring check that includes the query flag, so the same page
        // without the flag does not match.
        return currentUrl.contains("portal.example/account/life/dashboard/my-products?pairFromInpzu=true", ignoreCase = true)
    }

    private fun isPairFromSocofeUrl(request: WebResourceRequest?): Boolean {
        val currentUrl = getCurrentUrl(request)
        return currentUrl.contains("portal.example/account/life/dashboard/my-products?pairFromSocofe=true", ignoreCase = true)
    }

    private fun isCasLoginUrl(request: WebResourceRequest?): Boolean {
        val currentUrl = getCurrentUrl(request)
        return currentUrl.contains("/cas/login", ignoreCase = true)
    }

    private fun isPharmacyUrl(request: WebResourceRequest?): Boolean {
        val currentUrl = request?.url?.toString() ?: return false
        // This check is case-sensitive, unlike the other URL checks.
        return currentUrl.contains("zamow-lek.epruf.pl")
    }

    private fun isLaboratory(request: WebResourceRequest?): Boolean {
        val currentUrl = getCurrentUrl(request)
        // Both the dictionary path and the LABORATORY service type must appear.
        return currentUrl.contains("portal.example/pak-zdrowie-backend/api/dictionary/medical-service/", ignoreCase = true) &&
                currentUrl.contains("serviceType=LABORATORY", ignoreCase = true)
    }

    private fun isConsultation(request: WebResourceRequest?): Boolean {
        val currentUrl = getCurrentUrl(request)
        // Both the dictionary path and the CONSULTATION service type must appear.
        return currentUrl.contains("portal.example/pak-zdrowie-backend/api/dictionary/medical-service/", ignoreCase = true) &&
                currentUrl.contains("serviceType=CONSULTATION", ignoreCase = true)
    }

    private fun isTeleMedicine(request: WebResourceRequest?): Boolean {
        val currentUrl = getCurrentUrl(request)
        // Both the dictionary path and the TELEMEDICINE service type must appear.
        return currentUrl.contains("portal.example/pak-zdrowie-backend/api/dictionary/medical-service/", ignoreCase = true) &&
                currentUrl.contains("serviceType=TELEMEDICINE", ignoreCase = true)
    }

    private fun isPaymentUrl(request: WebResourceRequest?): Boolean {
        val currentUrl = request?.url?.toString() ?: return false
        // matches requires the whole URL to fit the pattern built by pathSegmentRegex, not just
        // contain it.
        return ValidationPatterns.pathSegmentRegex("portal.example/pak-platnosci-backend/api/payments").matches(
            currentUrl
        )
    }

    /**
     * The paywall pattern is tried first, then pay-by-link; the id comes from
     * ValidationPatterns.extractMatch.
     */
    private fun extractPaywallUrl(request: WebResourceRequest?): String? {
        val currentUrl = request?.url?.toString() ?: return null
        val paywallPattern = ValidationPatterns.pathFolderRegex("portal.example/payments/paywall")
        if (paywallPattern.matches(currentUrl)) {
            return ValidationPatterns.extractMatch(paywallPattern, currentUrl)
        }

        val payByLinkPattern = ValidationPatterns.pathDirectoryRegex("portal.example/payments/pay-by-link")
        if (payByLinkPattern.matches(currentUrl)) {
            return ValidationPatterns.extractMatch(payByLinkPattern, currentUrl)
        }

        return null
    }

    private fun isIkzeActionUrl(request: WebResourceRequest?): Boolean {
        val currentUrl = request?.url?.toString() ?: return false
        // A case-insensitive substring match on the IKZE sales action path.
        return currentUrl.contains("portal.example/pak-finanse-backend/api/sales/ikze/action", ignoreCase = true)
    }

    private fun isIkeActionUrl(request: WebResourceRequest?): Boolean {
        val currentUrl = request?.url?.toString() ?: return false
        // A case-insensitive substring match on the IKE sales action path.
        return currentUrl.contains("portal.example/pak-finanse-backend/api/sales/ike/action", ignoreCase = true)
    }

    private fun isContactUrl(request: WebResourceRequest?): Boolean {
        val currentUrl = request?.url?.toString() ?: return false
        // Returns false when there is no config, no contact URL, or a blank string on either side.
        // Otherwise it checks for a case-insensitive substring.
        val cfg = pakConfig ?: return false
        val contactUrl = cfg.pzuContactUrl ?: return false
        if (currentUrl.isBlank() || contactUrl.isBlank()) {
            return false
        }
        return currentUrl.contains(contactUrl, ignoreCase = true)
    }
}
