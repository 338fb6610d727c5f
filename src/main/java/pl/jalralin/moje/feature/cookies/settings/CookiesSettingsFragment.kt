/*
 * Fragment that shows the cookie consent settings in a Compose view and reacts to the results of
 * saving them. While the view is started, two collectors run side by side. One draws a loading,
 * error or success screen for each uiState value. The other maps updateState events to button
 * loading states, or to re-enabling the buttons and finishing with a result. The save and deny
 * buttons only call viewModel.postCookies, and the outcome comes back through updateState.
 * pendingDismiss records unsaved changes; back handling is registered in onResume and removed in
 * onPause.
 */
package pl.jalralin.moje.feature.cookies.settings

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.arguments.CookiesScreenType
import button.ButtonStatus
import app.theme.AppColors
import app.ui.consent.ConsentBaseFragment
import ui.errorview.ErrorFullScreen
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import app.intent.IntentHelper
import loading.LoadingIndicator
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import cookies.settings.view.CookiesSettingsScreen
import resources.StringResources
import theme.ThemeSurface
import windowinfo.rememberWindowInfo

class CookiesSettingsFragment :
    ConsentBaseFragment(FragmentComposeViewBindingFactory.layoutId) {
    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(
        FragmentComposeViewBinding::class.java,
        this
    )
    private val viewModel: CookiesSettingsViewModel by viewModel()
    private val intentHelper: IntentHelper by inject()
    /**
     * Set to true on the first cookie change and never reset in this class. It makes back ask for
     * confirmation, and it is passed to the details navigation and to handleConsentChange.
     */
    private var pendingDismiss: Boolean = false

    @Composable
    private fun ErrorContent() {
        ErrorFullScreen(
            windowInfo = rememberWindowInfo(),
            modifier = Modifier.background(color = AppColors.getPrimaryVariantColor()),
            intentHelper = intentHelper,
        ) {
            // Retry reloads the cookies; the new uiState value then replaces this error content.
            viewModel.loadCookies()
        }
    }

    @Composable
    private fun LoaderContent() {
        LoadingIndicator(backgroundColor = AppColors.getPrimaryVariantColor())
    }

    @Composable
    private fun SuccessContent(uiData: CookiesSettingsViewModel.UiState.Success) {
        val deviceInfo = rememberWindowInfo()
        CookiesSettingsScreen(
            viewModel = viewModel,
            windowInfo = deviceInfo,
            onCookiesContentClick = { openCookieDetails(uiData.cookiesContent) },
            onSaveButtonClick = ::postSelectedCookies,
            onDenyButtonClick = ::denyAllCookies,
            onCookiesChange = { pendingDismiss = true }
        )
    }

    private suspend fun collectViewState() {
        viewModel.uiState.collect { state: CookiesSettingsViewModel.UiState ->
            binding.composeView.setContent {
                ThemeSurface {
                    when (state) {
                        is CookiesSettingsViewModel.UiState.Success -> {
                            SuccessContent(state)
                        }

                        is CookiesSettingsViewModel.UiState.Loading -> {
                            LoaderContent()
                        }

                        is CookiesSettingsViewModel.UiState.Error -> {
                            ErrorContent()
                        }
                    }
                }
            }
        }
    }

    private suspend fun collectEvents() {
        viewModel.updateState.collect {
            // Success and Error both re-enable the buttons and finish, differing only in
            // isSuccess; any other event just re-enables the buttons.
            when (it) {
                is CookiesSettingsViewModel.UpdateState.Loading -> postCookies(it.postCookiesType)
                is CookiesSettingsViewModel.UpdateState.Success -> postAndDismiss()
                is CookiesSettingsViewModel.UpdateState.Error -> saveAndDismiss()
                else -> enableAllCookies()
            }
        }
    }

    private fun handleBackPressed(): Boolean {
        // Back is consumed without leaving the screen while logging in
        if (consentState == CookiesScreenType.DURING_LOGIN) {
            return true
        }
        // Unsaved changes make leaving wait for the confirm dialog; back is consumed either way.
        if (pendingDismiss) showConfirmDialog { popOrFinish() } else popOrFinish()
        return true
    }

    private fun saveAndDismiss() {
        enableAllCookies()
        finishWithResult(isSuccess = false)
    }

    private fun postAndDismiss() {
        enableAllCookies()
        finishWithResult(isSuccess = true)
    }

    private fun postCookies(cookiesType: CookiesSettingsViewModel.PostCookiesType) {
        // Only the button for the requested type shows loading. For example, tapping deny posts
        // DENY_ALL, and its Loading event sets the marketing button to LOADING.
        when (cookiesType) {
            CookiesSettingsViewModel.PostCookiesType.POST_SELECTED -> {
                viewModel.setAnalyticsState(ButtonStatus.LOADING)
            }
            CookiesSettingsViewModel.PostCookiesType.DENY_ALL -> {
                viewModel.setMarketingState(ButtonStatus.LOADING)
            }

        }
    }

    private fun openCookieDetails(cookieContent: String) {
        navigateDirections(CookiesSettingsActions.create(cookieContent, pendingDismiss))
    }

    private fun startCollectors() {
        // Two separate launches are needed because each collect suspends while collecting. In a
        // single block the second collect would never start.
        launchRepeatOnViewStarted {
            collectViewState()
        }
        launchRepeatOnViewStarted {
            collectEvents()
        }
    }

    private fun denyAllCookies() =
        viewModel.postCookies(CookiesSettingsViewModel.PostCookiesType.DENY_ALL)

    private fun postSelectedCookies() =
        viewModel.postCookies(CookiesSettingsViewModel.PostCookiesType.POST_SELECTED)

    private fun setupToolbar() {
        // DURING_LOGIN gets no back arrow, in line with handleBackPressed ignoring back in that
        // mode.
        val navigationType = when (consentState) {
            CookiesScreenType.STANDARD -> NavigationType.BACK_TITLE
            CookiesScreenType.DURING_LOGIN -> NavigationType.TITLE_ONLY
        }
        setNavigationType(navigationType)
        updateTitle(getString(StringResources.cookies_settings_title))
    }

    private fun enableAllCookies() {
        // State is cleared before both buttons go back to ENABLED, so the same update event is not
        // handled again.
        viewModel.clearState()
        viewModel.setAnalyticsState(ButtonStatus.ENABLED)
        viewModel.setMarketingState(ButtonStatus.ENABLED)
    }

    override fun onConsentAccepted() {
        handleConsentChange(pendingDismiss)
    }

    override fun onConsentDeclined() {
        // Declining behaves like pressing back, including the block during login and the confirm
        // dialog.
        handleBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Removed on pause so the host no longer sends back presses to this fragment until
        // onResume registers them again.
        hostActivity?.unregisterBackAction()
    }

    override fun onResume() {
        super.onResume()
        hostActivity?.registerBackAction(action = { handleBackPressed() })
        // The toolbar is set on every resume, since its navigation type depends on consentState.
        setupToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startCollectors()
        // Cookies load only while the state is still the initial Loading. If the view model
        // already holds Success or Error, for example when the view is recreated, nothing is
        // fetched again.
        if (viewModel.uiState.value == CookiesSettingsViewModel.UiState.Loading) {
            viewModel.loadCookies()
        }
    }
}
