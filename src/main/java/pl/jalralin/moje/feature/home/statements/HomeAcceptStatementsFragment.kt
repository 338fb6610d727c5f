/*
 * Hosts the Compose screen where statements are reviewed and accepted. setupViews seeds the view
 * model from the session's home state: the final statement section, the keys already accepted, the
 * terms download status and whether a variant is selected. It then sets the composable content.
 * Each screen callback leads to a download, a navigation or a write back into the session. The
 * injected downloader is registered in onCreate with a destination restored from saved state, and
 * onSaveInstanceState writes that destination back under the same key.
 */
package pl.jalralin.moje.feature.home.statements

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import base.HomeBaseFragment
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import app.download.DownloadStatus
import app.process.statement.findCommissionInformationStatement
import app.process.statement.findPaymentInformationStatement
import app.process.statement.findRevocationOfConsentStatement
import windowinfo.rememberWindowInfo
import offer.BuyOfferProcessType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.model.statement.ProcessStatement
import pl.jalralin.moje.feature.common.files.download.FileDownloader2 as FileDownloader
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.network.model.buyoffer.statements.BuyOfferStatementsSection
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import quotation.args.QuotationCompanyArguments
import quotation.args.QuotationDistributorArguments
import resources.R
import statement.StatementDocument
import statements.AcceptStatementsScreen
import app.statements.CustomizeViewModel
import theme.AppTheme
import navigation.NavigationType
import app.ui.ext.FragmentViewBindingDelegate

class HomeAcceptStatementsFragment :
    HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId) {

    private val viewModel: CustomizeViewModel by viewModel()

    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(
        FragmentComposeViewBinding::class.java,
        this
    )

    private val downloadManager: FileDownloader by inject()

    /**
     * Read from the session on every access rather than cached. When it is null, each caller below
     * passes null statements, companies or documents onward.
     */
    private val buyOfferSection: BuyOfferStatementsSection?
        get() = sessionManager.homeState.processData.finalStatements

    /**
     * Launches the download of the section's first document under a fixed file name. Straight
     * after launching, without waiting for any result, it marks the terms as downloaded in both
     * the view model and the session. setupViews reads the session value again when the view is
     * rebuilt.
     */
    private fun downloadTermsDocument() {
        val document = buyOfferSection?.documents?.firstOrNull()
        downloadManager.launchDownload(document?.id, OWU_DOCUMENT_NAME)
        viewModel.setDownloadState(DownloadStatus.DOWNLOADED)
        sessionManager.homeState.termsDownloadStatus = DownloadStatus.DOWNLOADED
    }

    private fun showStatements() {
        // The lookup runs only when the section has statements; otherwise a null withdrawal
        // statement is passed on.
        val revocationOfConsentStatement = buyOfferSection?.statements?.let {
            findRevocationOfConsentStatement(
                it
            )
        }
        val companies = buyOfferSection?.companies
        navigator.openQuotationCompany(
            activity,
            QuotationCompanyArguments(
                withdrawalStatement = revocationOfConsentStatement,
                companies = companies,
                processType = BuyOfferProcessType.AUTO
            )
        )
    }

    private fun showAttendantStatements() {
        val commissionNbStatement = buyOfferSection?.statements?.let {
            findCommissionInformationStatement(
                it
            )
        }
        val paymentStatement = buyOfferSection?.statements?.let {
            findPaymentInformationStatement(it)
        }
        navigator.openQuotationDistributor(
            activity,
            arguments = QuotationDistributorArguments(
                commissionStatement = commissionNbStatement,
                paymentStatement = paymentStatement,
                attendantData = buyOfferSection?.attendant,
                processType = BuyOfferProcessType.AUTO
            )
        )
    }

    private fun openPaymentUpload() {
        val action = HomeAcceptStatementsDirections.toUploadAction(HomeUploadDataType.PAYMENT_START)
        navigateDirections(action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers in onCreate, before the screen can start a download. It passes the destination
        // that onSaveInstanceState stored under the same key, or null on first creation.
        downloadManager.register(
            this,
            savedInstanceState?.getString(
                "file_download_id_extra_key"
            )
        )
    }

    override fun onResume() {
        super.onResume()
        updateTitle(getString(R.string.buy_offer_auto_title))
        updateProgress(87)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    /**
     * A missing document gives a null id and name, which are handed to the downloader unchanged.
     */
    private fun startDownload(statement: StatementDocument?) {
        downloadManager.launchDownload(
            statement?.id,
            statement?.name
        )
    }

    private fun updateStatements(list: List<String>) {
        sessionManager.homeState.acceptedStatementsData.setFinalStatements(list)
    }

    private fun setViewContent(content: @Composable () -> Unit) {
        binding.composeView.setContent {
            AppTheme {
                content()
            }
        }
    }

    private fun setupViews() {
        val statements = buyOfferSection?.statements
        val reviewStatements = sessionManager.homeState.acceptedStatementsData.allStatements
        val downloadState = sessionManager.homeState.termsDownloadStatus
        // isNullOrEmpty covers both a missing section and an empty company list. The primary item
        // therefore starts checked only when at least one company exists. The secondary item
        // always starts checked, and the tertiary one starts checked only once a variant is
        // selected.
        val hasInsuranceCompanies = !buyOfferSection?.companies.isNullOrEmpty()
        val hasPayment = sessionManager.homeState.selectedVariantById != null

        viewModel.loadStatements(
            statements = statements,
            checkedKeys = reviewStatements,
            owuDownloadState = downloadState,
            isPrimaryChecked = hasInsuranceCompanies,
            isSecondaryChecked = true,
            isTertiaryChecked = hasPayment
        )
        setViewContent {
            ContentView()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved when the fragment is not attached. Otherwise the downloader's
        // destination goes under the key that onCreate reads back.
        if (!isAdded) return
        outState.putString(
            "file_download_id_extra_key",
            downloadManager.destination
        )
    }

    /**
     * onAllApproved receives the list of accepted statement strings and stores it in the session
     * as the final statements.
     */
    @Composable
    private fun ContentView() {
        val windowInfo = rememberWindowInfo()
        AcceptStatementsScreen(
            viewModel = viewModel,
            windowInfo = windowInfo,
            onDownloadClick = { downloadTermsDocument() },
            onInnerStatementDownloadClick = { startDownload(it) },
            onAllApproved = { updateStatements(it) },
            onCompaniesClick = { showStatements() },
            onAttendantClick = { showAttendantStatements() },
            onPayClick = { openPaymentUpload() }
        )
    }

    companion object {
        /**
         * The terms document is always saved under this name, whatever name the document itself
         * carries.
         */
        private const val OWU_DOCUMENT_NAME = "OWU_i_informacje_o_produkcie_ubezpieczeniowym.pdf"
    }
}
