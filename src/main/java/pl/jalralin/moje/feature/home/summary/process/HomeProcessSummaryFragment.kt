/*
 * Shows the buy-offer process summary screen as Compose content inside the fragment's compose view
 * layout. When the view is created, the fragment asks the view model to load the summary from the
 * session's home state, registers the downloader and sets the content, which redraws from the view
 * model's UI state. Checkbox changes go to the view model first, then the checked ids are copied
 * into the session's accepted statements data. Download taps hand the statement document to the
 * downloader, and the next button navigates onward.
 */
package pl.jalralin.moje.feature.home.summary.process

import windowinfo.rememberWindowInfo as windowInfo
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import resources.StringResources
import app.ui.ext.FragmentViewBindingDelegate
import app.home.process.BuyOfferSummaryViewModel
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import android.os.Bundle
import android.view.View
import buyoffer.summary.ui.BuyOfferProcessSummaryView as drawSummary
import base.HomeBaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.common.files.download.FileDownloader2 as FileDownloader
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import statement.StatementDocument
import theme.ThemeSurface

class HomeProcessSummaryFragment : HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId) {

    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel: BuyOfferSummaryViewModel by viewModel()
    private val downloader: FileDownloader by inject()

    @Composable
    private fun ViewContent() {
        // Collection is tied to the view lifecycle, so state updates are only gathered while it is
        // at least started.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        drawSummary(
            windowInfo = windowInfo(),
            summaryCardViewData = uiState.value.summaryCardViewData,
            statements = uiState.value.statements.orEmpty(),
            nextButtonViewData = uiState.value.nextButtonState,
            priceChanged = uiState.value.priceChangedInfoText,
            onSelectedStatementsChange = { statement, checked -> onSubmitted(statement.id.orEmpty(), checked) },
            onStatementDownloadClick = { downloadFile(it.document) },
            onNextButtonClick = {
                navigateToNextScreen()
            }
        )
    }

    private fun onSubmitted(statementName: String, checked: Boolean) {
        // The session copy is taken inside `also`, after the view model has applied this change,
        // so the ids it reads include the toggle just made.
        viewModel.setStatementChecked(statementName, checked).also {
            sessionManager.homeState.acceptedStatementsData
                .setSummaryStatements(viewModel.getCheckedStatementIds())
        }
    }

    private fun downloadFile(statement: StatementDocument?) {
        // A null document still reaches the downloader, with a null id and name.
        downloader.launchDownload(statement?.id, statement?.name)
    }

    private fun navigateToNextScreen() {
        navigateDirections(HomeProcessSummaryFragmentDirections.actionOwnerDataToOverview())
    }

    private fun setupViews() {
        // This runs on every view creation, so a recreated view reloads the summary.
        viewModel.loadSummary(sessionManager.homeState, context)
        downloader.register(this, null)

        binding.composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Title and progress are reapplied on each resume, which restores them when the user comes
        // back to this screen.
        updateTitle(getString(StringResources.summaryTitle))
        updateProgress(62)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
