/*
 * Shows the Compose statement-acceptance step of the auto purchase flow and routes its callbacks.
 * Statements, companies, attendant and documents come from the shared view model's processData on
 * every read. onViewCreated passes them to CustomizeViewModel together with earlier approvals and
 * the download status, then sets the Compose content. The file downloader is registered in
 * onCreate with a destination restored from the instance state, and onSaveInstanceState writes
 * that destination back under the same key. The screen's callbacks start downloads, write
 * approvals back into shared state, open the company or distributor screens through analytics, or
 * move on to the upload step.
 */
package pl.jalralin.moje.feature.auto.statements

import statements.AcceptStatementsScreen
import app.statements.CustomizeViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import ui.base.BaseAutoFragment
import offer.BuyOfferProcessType
import app.download.DownloadStatus
import app.process.statement.findCommissionInformationStatement
import app.process.statement.findPaymentInformationStatement
import app.process.statement.findRevocationOfConsentStatement
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.feature.common.files.download.FileDownloader2
import pl.jalralin.moje.network.model.buyoffer.statements.BuyOfferStatementsSection
import pl.jalralin.moje.ui.compose.R
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import quotation.args.QuotationCompanyArguments
import quotation.args.QuotationDistributorArguments
import resources.R as ResourcesR
import theme.ThemeSurface
import app.ui.ext.FragmentViewBindingDelegate
import windowinfo.rememberWindowInfo

class AutoAcceptStatementsFragment : BaseAutoFragment(R.layout.fragment_compose_view) {

    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val viewModel: CustomizeViewModel by viewModel()

    private val downloadManager: FileDownloader2 by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On first creation there is no saved state, so a null destination is passed; after
        // recreation the value saved in onSaveInstanceState is handed back.
        downloadManager.register(this, savedInstanceState?.getString("file_download_id_extra_key"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    override fun onResume() {
        super.onResume()

        updateTitle(getString(ResourcesR.string.auto_statements_title))
        updateProgress(89)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // When the fragment is not added, nothing is written, and the next onCreate then registers
        // with a null destination.
        if (!isAdded) return

        outState.putString("file_download_id_extra_key", downloadManager.destination)
    }

    @Composable
    private fun ContentView() {
        val rWindowInfo = rememberWindowInfo()
        AcceptStatementsScreen(
            viewModel = viewModel,
            windowInfo = rWindowInfo,
            onDownloadClick = { downloadDocument() },
            onInnerStatementDownloadClick = { downloadManager.launchDownload(it?.id, it?.name) },
            onAllApproved = { sharedViewModel.getOrCreateState().acceptedStatementsData.finalStatements = it },
            onCompaniesClick = { navigateToCompanies() },
            onAttendantClick = { navigateToAttendant() },
            onPayClick = { navigateToUpload() },
        )
    }

    private fun setViewContent(content: @Composable () -> Unit) {
        binding.composeView.setContent {
            ThemeSurface {
                content()
            }
        }
    }

    private fun downloadDocument() {
        // The id of the first document is used, or null when there are no documents; the file name
        // is the same for every download.
        downloadManager.launchDownload(buyOfferSection?.documents?.firstOrNull()?.id, "OWU_i_informacje_o_produkcie_ubezpieczeniowym.pdf")
        // The status is set to DOWNLOADED as soon as the download is launched, in both the view
        // model and shared state; setupViews reads the shared value, so the status stays after the
        // view is rebuilt.
        viewModel.setDownloadState(DownloadStatus.DOWNLOADED)
        sharedViewModel.getOrCreateState().updateOwuDownloadStatus(DownloadStatus.DOWNLOADED)
    }

    private fun navigateToCompanies() {
        analytics.openQuotationCompany(
            activity = activity,
            arguments = QuotationCompanyArguments(
                buyOfferSection?.statements?.let { findRevocationOfConsentStatement(it) },
                buyOfferSection?.companies,
                BuyOfferProcessType.AUTO,
            )
        )
    }

    private fun navigateToAttendant() {
        analytics.openQuotationDistributor(
            activity = activity,
            arguments = QuotationDistributorArguments(
                buyOfferSection?.statements?.let { findCommissionInformationStatement(it) },
                buyOfferSection?.statements?.let { findPaymentInformationStatement(it) },
                buyOfferSection?.attendant,
                BuyOfferProcessType.AUTO,
            )
        )
    }

    private fun navigateToUpload() {
        navigateDirections(
            AutoAcceptStatementsActions.actionToUploadData(
                uploadType = AutoUploadDataType.PAYMENT_START
            )
        )
    }

    private fun setupViews() {
        viewModel.loadStatements(
            statements = buyOfferSection?.statements,
            checkedKeys = sharedViewModel.getOrCreateState().acceptedStatementsData.finalStatements,
            owuDownloadState = sharedViewModel.getOrCreateState().owuDownloadState,
            isPrimaryChecked = !buyOfferSection?.companies.isNullOrEmpty(),
            isSecondaryChecked = true,
            isTertiaryChecked = buyOfferSection?.attendant != null
        )

        // The content is set only after loadStatements has received the data, so the screen is
        // built on a view model that already has its inputs.
        setViewContent { ContentView() }
    }

    /**
     * Nothing is cached: each use re-reads shared state, so the getter returns null whenever
     * processData has no finalStatements.
     */
    private val buyOfferSection: BuyOfferStatementsSection?
        get() = sharedViewModel.getOrCreateState().processData.finalStatements
}
