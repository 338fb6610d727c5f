package pl.jalralin.moje.feature.auto.savequotation

import windowinfo.rememberWindowInfo
import composeui.ComposeLayouts
import resources.StringResources
import androidx.compose.runtime.Composable
import app.process.statement.ProcessStatementFilters
import app.ui.ext.FragmentViewBindingDelegate
import android.os.Bundle
import android.view.View
import navigation.NavigationType
import offer.BuyOfferProcessType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.model.statement.ProcessStatement
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.feature.common.files.download.FileDownloader
import pl.jalralin.moje.network.model.buyoffer.statements.BuyOfferStatementsSection
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import quotation.args.QuotationCompanyArguments
import quotation.args.QuotationDistributorArguments
import quotation.save.ProcessStatementViewModel
import quotation.saveQuotationView
import statement.StatementDocument
import ui.base.BaseAutoFragment
import theme.ThemeSurface

/**
 * Fragment zawierajacy ekran zapisywania oferty.
 */

class AutoSaveQuotationFragment :
    BaseAutoFragment(ComposeLayouts.fragmentComposeView) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel by viewModel<ProcessStatementViewModel>()
    private val downloadHelper by inject<FileDownloader>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private fun getSection(): BuyOfferStatementsSection? {
        return processViewModel.state.summary.section
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on every creation; the id stored in onSaveInstanceState is handed back, so
        // the helper gets the destination it held before recreation. It is null on a first start.
        downloadHelper.register(
            fragment = this,
            startDownloadId = savedInstanceState?.getString(FILE_DOWNLOAD_ID_EXTRA_KEY)
        )
    }

    override fun onResume() {
        super.onResume()

        // Applied in onResume rather than once, so title, progress and navigation type are set
        // again each time this screen resumes.
        updateTitle(getString(StringResources.saveQuotationTitle))
        updateProgress(PROCESS_PROGRESS)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When the fragment is not attached, no download id is written, and onCreate then restores
        // null.
        if (!isAdded) return
        outState.putString(FILE_DOWNLOAD_ID_EXTRA_KEY, downloadHelper.destination)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
    
    private fun setupViews() {
        // Submitted on each view creation, so the view model always starts from the shared process
        // state as it is at that moment. A null email becomes an empty string. allowAll is true
        // only when a section exists and lists at least one company.
        viewModel.submit(
            email = processViewModel.state.email.orEmpty(),
            statements = getSection()?.statements,
            current = processViewModel.state.statementsState.current,
            allowAll = getSection()?.companies?.isNotEmpty() == true,
        )
        
        setContent {
            renderContent()
        }
    }
    
    @Composable
    private fun renderContent() {
        saveQuotationView(
            vm = viewModel,
            windowInfo = rememberWindowInfo(),
            onEmailChange = ::setSearchText,
            onDocumentClick = ::startDownload,
            onCompaniesChange = ::updateCompanies,
            onCompaniesOpen = ::openCompaniesScreen,
            onAttendantOpen = ::openAttendantScreen,
            onUploadOpen = ::navigateToUpload,
        )
    }
    
    private fun setSearchText(it: String) {
        processViewModel.state.setEmail(it)
    }
    
    private fun updateCompanies(it: List<ProcessStatement>) {
        processViewModel.state.statementsState.setStatements(statements = it)
    }
    
    private fun setContent(content: @Composable () -> Unit) {
        binding.composeView.setContent {
            ThemeSurface {
                content()
            }
        }
    }
    
    /**
     * A null document passes null id and name; the downloader decides what that means.
     */
    private fun startDownload(document: StatementDocument?) {
        downloadHelper.launchDownload(
            source = document?.id,
            name = document?.name,
        )
    }

    private fun openCompaniesScreen() {
        val section = getSection()
        analytics.openQuotationCompany(
            context = activity,
            args = QuotationCompanyArguments(
                revocationOfConsentStatement = section?.statements?.let {
                    // Null when the section or its statements are missing.
                    ProcessStatementFilters.findRevocationOfConsentStatement(statements = it)
                },
                companies = section?.companies,
                processType = BuyOfferProcessType.AUTO,
            )
        )
    }

    private fun openAttendantScreen() {
        val section = getSection()
        analytics.openQuotationDistributor(
            context = activity,
            args = QuotationDistributorArguments(
                commissionInformationStatement = section?.statements?.let {
                    // Each filter runs only when statements exist; otherwise that argument stays
                    // null.
                    ProcessStatementFilters.findCommissionInformationStatement(statements = it)
                },
                paymentInformationStatement = section?.statements?.let {
                    ProcessStatementFilters.findPaymentInformationStatement(statements = it)
                },
                attendant = section?.attendant,
                processType = BuyOfferProcessType.AUTO,
            )
        )
    }

    private fun navigateToUpload() {
        navigateDirections(AutoSaveQuotationNavigation.toAction(uploadType = AutoUploadDataType.QUOTATION_SAVE))
    }

    companion object {
        const val PROCESS_PROGRESS = 29
        private const val FILE_DOWNLOAD_ID_EXTRA_KEY = "file_download_id_extra_key"
    }
}
