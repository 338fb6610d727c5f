/*
 * Shows the knowledge-base text for the product code passed in the navigation arguments, inside a
 * Compose view. Once the view is created, the fragment starts collecting the view model's state
 * and asks it to load that code. Each loading, success or error state replaces the whole screen
 * content. On success, the HTML is shown next to links read from the shared view model's process
 * configuration, and tapped links open through the injected intent helper.
 */
package pl.jalralin.moje.feature.auto.moreinformation

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import ui.base.BaseAutoFragment
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import ui.errorview.ErrorFullScreen
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import app.intent.IntentHelper
import app.knowledgebase.KnowledgeBaseViewModel
import app.knowledgebase.AutoMoreInformationFragmentArgs
import loading.LoadingIndicator
import moreinfo.MoreInformationLinks
import moreinfo.MoreInformationView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import viewstate.Resource
import theme.ThemeSurface
import app.theme.ContentPaddings
import navigation.NavigationType
import windowinfo.rememberWindowInfo

class AutoMoreInformationFragment : BaseAutoFragment(FragmentComposeViewBindingFactory) {
    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val navigator: IntentHelper by inject()

    private val argsViewModel: AutoMoreInformationFragmentArgs by navArgs()

    private val viewModel: KnowledgeBaseViewModel by viewModel()

    private fun loadData() {
        viewModel.loadKnowledgeBase(argsViewModel.code)
    }

    private fun observeViewStates() {
        launchRepeatOnViewStarted {
            viewModel.state.collect {
                // A Success payload that is not a String is cast to null, so the view gets null
                // HTML instead of a crash.
                when (it) {
                    is Resource.Success -> setViewContent { SuccessContent(it.data as? String) }
                    is Resource.Loading -> setViewContent { LoaderContent() }
                    is Resource.Error -> setViewContent { ErrorContent() }
                }
            }
        }
    }

    /**
     * Each call replaces the previous composition, so only the latest state is ever on screen,
     * always wrapped in the theme surface with no content padding.
     */
    private fun setViewContent(content: @Composable () -> Unit) {
        binding.composeView.setContent {
            ThemeSurface(paddings = ContentPaddings.none()) {
                content()
            }
        }
    }

    @Composable
    private fun ErrorContent() {
        // Retry reloads with the same code from the navigation arguments, and the collector
        // started in observeViewStates renders the new result.
        ErrorFullScreen(windowInfo = rememberWindowInfo()) {
            loadData()
        }
    }

    @Composable
    private fun LoaderContent() {
        LoadingIndicator()
    }

    @Composable
    private fun SuccessContent(data: String?) {
        val links =
            MoreInformationLinks(
                owuUrl = sharedViewModel.getOrCreateState().processData.configuration.owuUrl,
                productInfoUrl = sharedViewModel.getOrCreateState().processData.configuration.productInfoUrl,
                // The act link is offered only for the AUTO_TPL product.
                actUrl = if (argsViewModel.code != "AUTO_TPL") null else sharedViewModel.getOrCreateState().processData.configuration.actUrl,
            )
        MoreInformationView(
            html = data,
            links = links,
            onLinkClick = { navigator.openWebsite(it, context) },
        )
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the back-title navigation and the title from the arguments
        // are set again whenever the fragment returns to the foreground.
        setNavigationType(NavigationType.BACK_TITLE)
        updateTitle(argsViewModel.toolbarTitle)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is set up before the first load request.
        observeViewStates()
        loadData()
    }
}
