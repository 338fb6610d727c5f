/*
 * Shows the buy-offer process summary as Compose content in a view-bound fragment, using a screen
 * view model alongside the inherited sharedViewModel that holds the process state. The screen view
 * model is restored from the shared state before the content is set, and the composable collects
 * its statement and summary flows. Ticking a statement writes the checked IDs back into the shared
 * state. The downloader's destination is kept across recreation through the saved state bundle.
 */
package pl.jalralin.moje.feature.auto.summary.process

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.base.BaseAutoFragment
import app.buyoffer2.BuyOfferSummaryViewModel
import statement.StatementDocument
import composeresources.ComposeLayouts
import navigation.NavigationType
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.common.files.download.FileDownloader2
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import pricechange.PriceChangeType
import actions.ActionIds
import res.UiText
import resources.StringResources
import buyoffer.summary.ui.BuyOfferProcessSummaryView as drawSummary
import text.LocalizedText
import theme.ThemeSurface
import app.ui.ext.FragmentViewBindingDelegate
import windowinfo.rememberWindowInfo
import kotlin.LazyThreadSafetyMode

class AutoProcessSummaryFragment: BaseAutoFragment(ComposeLayouts.fragment_compose_view) {
    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel by viewModel<BuyOfferSummaryViewModel>()
    /**
     * Resolved from Koin on first access, which happens in onCreate when it is registered.
     */
    private val downloadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<FileDownloader2>() }

    // Maps the price change type of the query data to the notice text, if there is one.
    private fun getPriceChangeState(): LocalizedText? {
        val state = sharedViewModel.getOrCreateState().processData.queryData
        val info = state.sections?.priceChangedInfo?.priceChangeInfo
        // For example, DISCOUNT_AND_CO_OWNER maps to the combined text. A null info, or any other
        // type, leaves ref null, so the function returns null.
        val ref = when (info) {
            PriceChangeType.DISCOUNT -> UiText.priceChangeDiscount
            PriceChangeType.CO_OWNER -> UiText.priceChangeCoOwner
            PriceChangeType.DISCOUNT_AND_CO_OWNER -> UiText.priceChangeDiscountAndCoOwner
            else -> null
        }
        return ref?.let { LocalizedText.UiTextRef(it) }
    }

    private fun startDownload(statement: StatementDocument?) {
        // The id and name both come from the same statement, and each is null when the statement
        // is null.
        downloadManager.launchDownload(statement?.id, statement?.name)
    }

    private fun navigateToHelp() {
        navigate(ActionIds.help)
    }

    private fun handleFilterSelected(statementId: String, isChecked: Boolean) {
        // The order matters: the view model records the toggle first, so getCheckedIds already
        // includes it when it is copied to the shared state. The summary state, which feeds the
        // next button data, is refreshed last.
        viewModel.setStatementChecked(statementId, isChecked)
        sharedViewModel.getOrCreateState().acceptedStatementsData.summaryStatements = viewModel.getCheckedIds()
        viewModel.updateSummaryState()
    }

    @Composable
    private fun ViewContent() {
        val statements by viewModel.statementsFlow.collectAsStateWithLifecycle()
        val summary by viewModel.summaryState.collectAsStateWithLifecycle()
        val windowInfo = rememberWindowInfo()
        // This is recomputed from the shared state on every recomposition and is not remembered.
        val viewData = viewModel.createCardViewData(sharedViewModel.getOrCreateState())
        val priceChangeState = getPriceChangeState()

        drawSummary(
            windowInfo = windowInfo,
            summaryCardViewData = viewData,
            statements = statements,
            nextButtonViewData = summary,
            priceChanged = priceChangeState,
            onSelectedStatementsChange = { item, isChecked -> handleFilterSelected(item.id.orEmpty(), isChecked) },
            onStatementDownloadClick = { startDownload(it.document) },
            onNextButtonClick = { navigateToHelp() }
        )
    }

    private fun setupViews() {
        with (viewModel) {
            // This runs before setContent, so the first composition collects flows that are
            // already restored.
            onStateRestored(sharedViewModel.getOrCreateState())
        }
        binding.composeView.setContent { ThemeSurface { ViewContent() } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved key must match the one written in onSaveInstanceState for the destination to
        // be restored.
        downloadManager.register(this, savedInstanceState?.getString("file_download_id_extra_key"))
    }

    override fun onResume() {
        super.onResume()
        updateTitle(getString(StringResources.summaryTitle))
        updateProgress(65)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When the fragment is not added, the destination is not saved.
        if (!isAdded) return
        outState.putString("file_download_id_extra_key", downloadManager.destination)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
