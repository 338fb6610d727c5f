/*
 * Shows the cookie consent screen in Compose and turns the view model's save progress into button
 * and navigation changes. onViewCreated sets an empty navigation type, starts collecting
 * cookiesContent, sets the Compose content and enables the button. The accept button calls
 * loadCookies with the login data from cookiesArguments. Each collected state then drives the
 * button and the result: Loading enters immersive mode and shows a loading button, while Success
 * and Error restore the enabled button and finish with true and false respectively.
 */
package pl.jalralin.moje.feature.cookies.accept

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import button.ButtonStatus
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import app.ui.consent.ConsentBaseFragment
import destinations.CookiesViewIds
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import app.intent.IntentHelper
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import routing.startCookiesView
import cookies2.CookiesAcceptScreen
import theme.ThemeSurface
import windowinfo.rememberWindowInfo

internal class CookiesAcceptFragment :
    ConsentBaseFragment(FragmentComposeViewBindingFactory.layoutId) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val viewModel by viewModel<CookiesAcceptViewModel>()

    /**
     * Used only to open links tapped inside the HTML consent text.
     */
    private val sharedViewModel: IntentHelper by inject()

    private fun onAcceptClicked() {
        showEnabledCookies()
        finishWithResult(false)
    }

    private fun onDeclineClicked() {
        showEnabledCookies()
        finishWithResult(true)
    }

    private fun onLoadingClicked() {
        enterImmersiveMode()
        viewModel.updateState(ButtonStatus.LOADING)
    }

    private fun onBackClicked() {
        startCookiesView(CookiesViewIds.BROWSER_VIEW)
    }

    private fun onLinkClicked(url: String) {
        sharedViewModel.openWebsite(url, context)
    }

    private fun collectEvents() {
        launchRepeatOnViewStarted {
            // cookiesContent is a StateFlow, so each new collection first receives the current
            // value; the initial null falls to the else branch and only resets the button.
            viewModel.cookiesContent.collect {
                when (it) {
                    is CookiesAcceptViewModel.UiState.Loading -> onLoadingClicked()
                    is CookiesAcceptViewModel.UiState.Success -> onDeclineClicked()
                    is CookiesAcceptViewModel.UiState.Error -> onAcceptClicked()
                    else -> showEnabledCookies()
                }
            }
        }
    }

    /**
     * Every back press while the fragment is resumed returns true, and the handler does nothing
     * else.
     */
    private fun handleBackPressed(): Boolean = true

    /**
     * Missing arguments or login data give an empty version string and empty domain and statement
     * lists instead of null.
     */
    private fun sendCookiesLogin() = viewModel.loadCookies(
        cookiesVersion = cookiesArguments?.loginData?.version.orEmpty(),
        cookiesDomains = cookiesArguments?.loginData?.domains.orEmpty(),
        backendStatements = cookiesArguments?.loginData?.statements.orEmpty(),
    )

    private fun showEmptyState() = setNavigationType(NavigationType.EMPTY)

    private fun setupViews() {
        binding.composeView.setContent {
            ThemeSurface {
                ContentView()
            }
        }
    }

    private fun showEnabledCookies() {
        exitImmersiveMode()
        viewModel.updateState(ButtonStatus.ENABLED)
    }

    @Composable
    private fun ContentView() {
        CookiesAcceptScreen(
            viewModel = viewModel,
            windowInfo = rememberWindowInfo(),
            htmlText = cookiesArguments?.loginData?.content.orEmpty(),
            onHtmlLinkClick = {
                onLinkClicked(it)
            },
            onAcceptButtonClick = {
                sendCookiesLogin()
            },
            onSettingsButtonClick = {
                onBackClicked()
            },
        )
    }

    private fun setupToolbar() {
        showEmptyState()
    }

    override fun onPause() {
        super.onPause()
        // Removed here and added in onResume, so the back action exists only while the fragment is
        // resumed.
        hostActivity?.unregisterBackAction()
    }

    override fun onResume() {
        super.onResume()
        hostActivity?.registerBackAction { handleBackPressed() }
        // The empty navigation type is applied again on every resume, not only when the view is
        // first created.
        showEmptyState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        collectEvents()
        setupViews()
        // Moves the button from the default NextButtonState to ENABLED once the screen is set up.
        viewModel.enableCookies()
    }

    override fun setupListeners() {}
}
