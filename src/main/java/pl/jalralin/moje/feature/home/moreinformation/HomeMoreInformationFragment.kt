/*
 * Shows a knowledge-base page inside a Compose view hosted by a fragment, driven by a view model's
 * state stream. onViewCreated registers the state collection and then asks the view model to load.
 * Each emitted state replaces the whole composed content with the success, loading or error UI.
 * The error screen's retry runs the same load again. onResume reapplies the back-title toolbar,
 * the title from the navigation arguments and the progress value each time the fragment resumes.
 */
package pl.jalralin.moje.feature.home.moreinformation

import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import app.intent.IntentHelper
import moreinfo.MoreInformationLinks
import moreinfo.MoreInformationView
import app.ui.ext.launchRepeatOnViewStarted
import app.ui.ext.FragmentViewBindingDelegate
import theme.ThemeSurface
import theme.SurfaceStyle
import navigation.NavigationType
import ui.errorview.ErrorFullScreen
import windowinfo.rememberWindowInfo
import home4.HomeKnowledgeBaseViewModel
import home4.HomeMoreInformationFragmentArgs
import loading.LoadingIndicator
import base.HomeBaseFragment
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import viewstate.Resource
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeMoreInformationFragment : HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel by viewModel<HomeKnowledgeBaseViewModel>()
    private val navArgs by navArgs<HomeMoreInformationFragmentArgs>()
    private val dependency by inject<IntentHelper>()

    /**
     * Toolbar setup lives here instead of onViewCreated, so it is reapplied whenever the fragment
     * comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        setNavigationType(NavigationType.BACK_TITLE)
        updateTitle(navArgs.toolbarTitle)
        updateProgress(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewStates()
        loadData()
    }

    private fun loadData() {
        // The path is read from the session on every call, so a retry uses the current path.
        viewModel.loadKnowledgeBase(navArgs.code, sessionManager.homeState.homePath, false)
    }

    private fun observeViewStates() {
        launchRepeatOnViewStarted {
            // Each new state swaps out the entire Compose tree rather than updating part of it.
            viewModel.viewState.collect { viewState ->
                when (viewState) {
                    is Resource.Success -> setViewContent { SuccessContent(viewState.data) }
                    is Resource.Loading -> setViewContent { LoaderContent() }
                    is Resource.Error -> setViewContent { ErrorContent() }
                }
            }
        }
    }

    /**
     * Every call replaces the compose view's content, always wrapped in the standard themed
     * surface.
     */
    private fun setViewContent(content: @Composable () -> Unit) = binding.composeView.setContent {
        ThemeSurface(style = SurfaceStyle.standard()) {
            content()
        }
    }

    @Composable
    private fun ErrorContent() {
        // Retry goes back through loadData, so it uses the code from the arguments and the current
        // session path.
        ErrorFullScreen(rememberWindowInfo(), onClick = { loadData() })
    }

    @Composable
    private fun LoaderContent() {
        LoadingIndicator()
    }

    @Composable
    private fun SuccessContent(url: String) {
        // The success data is rendered as HTML. Link targets are read from the session
        // configuration at composition time, and clicks open through the injected helper using the
        // fragment's context.
        MoreInformationView(
            html = url,
            links = MoreInformationLinks(
                owuUrl = sessionManager.homeState.processData.configuration.owuUrl,
                productInfoUrl = sessionManager.homeState.processData.configuration.productInfoUrl,
                actUrl = sessionManager.homeState.processData.configuration.actUrl
            ),
            onLinkClick = { dependency.openWebsite(it, context) }
        )
    }
}
