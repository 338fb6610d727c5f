/*
 * Shows the Compose save-quotation screen of the auto purchase flow and ties it to the shared
 * process state. When the view is created, the view model is seeded from the shared state's
 * quotation email, statements section and accepted statements, and then the Compose content is set
 * inside ThemeSurface. Callbacks from the view write the email and selected companies back into
 * the shared state, start document downloads, or open the company, distributor and upload screens
 * with arguments built from the same statements section. The download helper's destination is
 * written to the instance state and handed back to register in onCreate, so it carries over a
 * recreation.
 */
package pl.jalralin.moje.feature.auto.savequotation

import windowinfo.rememberWindowInfo
import composeresources.ComposeLayouts
import resources.StringResources
import androidx.compose.runtime.Composable
import app.process.statement.findCommissionInformationStatement
import app.process.statement.findPaymentInformationStatement
import app.process.statement.findRevocationOfConsentStatement
import app.ui.ext.FragmentViewBindingDelegate
import android.os.Bundle
import android.view.View
import navigation.NavigationType
import offer.BuyOfferProcessType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.model.statement.ProcessStatement
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.feature.common.files.download.FileDownloader2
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
    BaseAutoFragment(ComposeLayouts.fragment_compose_view) {

    /**
     * Its composeView hosts all the Compose content set through setContent.
     */
    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel by viewModel<ProcessStatementViewModel>()
    /**
     * Koin resolves this lazily under a synchronized lazy, so it is first created by the register
     * call in onCreate.
     */
    private val downloadHelper by inject<FileDownloader2>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * The section is read fresh from the shared state on every call, so the callbacks see its
     * value at tap time, not at view creation. It is null when the process data has no quotation
     * statements.
     */
    private fun getSection(): BuyOfferStatementsSection? {
        return sharedViewModel.getOrCreateState().processData.quotationStatements
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper is registered on every creation. The destination is null on a first start and
        // is the value saved under FILE_DOWNLOAD_ID_EXTRA_KEY after a recreation.
        downloadHelper.register(
            fragment = this,
            destination = savedInstanceState?.getString(FILE_DOWNLOAD_ID_EXTRA_KEY)
        )
    }

    override fun onResume() {
        super.onResume()

        // Title, progress and navigation type are set again each time the fragment returns to the
        // foreground.
        updateTitle(getString(StringResources.saveQuotationTitle))
        updateProgress(PROCESS_PROGRESS)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When the fragment is not attached, nothing is saved, and the next onCreate registers
        // with a null destination.
        if (!isAdded) return
        outState.putString(FILE_DOWNLOAD_ID_EXTRA_KEY, downloadHelper.destination)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
    
    private fun setupViews() {
        // isExpanded is true only when companies is non-null and non-empty. For example, a null
        // section or an empty list gives false.
        viewModel.submit(
            email = sharedViewModel.getOrCreateState().quotationEmail.orEmpty(),
            statements = getSection()?.statements,
            emails = sharedViewModel.getOrCreateState().acceptedStatementsData.quotationStatements,
            isExpanded = getSection()?.companies?.isNotEmpty() == true,
        )
        
        setContent {
            renderContent()
        }
    }
    
    @Composable
    private fun renderContent() {
        // Each view event is routed to a fragment method that updates the shared state or
        // navigates away.
        saveQuotationView(
            viewModel = viewModel,
            windowInfo = rememberWindowInfo(),
            onReferencesChanged = ::setSearchText,
            onDownloadFile = ::startDownload,
            onCompaniesChanges = ::updateCompanies,
            onSelectStatements = ::openCompaniesScreen,
            onSubmit = ::openAttendantScreen,
            onUploadData = ::navigateToUpload,
        )
    }
    
    private fun setSearchText(it: String) {
        sharedViewModel.getOrCreateState().updateQuotationEmail(it)
    }
    
    private fun updateCompanies(it: List<String>) {
        // This replaces the whole accepted list rather than merging. It is the same list passed as
        // emails to submit the next time the view is created.
        sharedViewModel.getOrCreateState().acceptedStatementsData.quotationStatements = it
    }
    
    private fun setContent(content: @Composable () -> Unit) {
        binding.composeView.setContent {
            ThemeSurface {
                content()
            }
        }
    }
    
    private fun startDownload(document: StatementDocument?) {
        // A null document launches with a null destination and a null url. Otherwise the document
        // id becomes the destination and its name the url.
        downloadHelper.launchDownload(
            destination = document?.id,
            url = document?.name,
        )
    }

    private fun openCompaniesScreen() {
        val section = getSection()
        analytics.openQuotationCompany(
            activity = activity,
            arguments = QuotationCompanyArguments(
                withdrawalStatement = section?.statements?.let {
                    // Only the revocation-of-consent statement is picked for the company screen,
                    // and it stays null without statements.
                    findRevocationOfConsentStatement(statements = it)
                },
                companies = section?.companies,
                processType = BuyOfferProcessType.AUTO,
            )
        )
    }

    private fun openAttendantScreen() {
        val section = getSection()
        analytics.openQuotationDistributor(
            activity = activity,
            arguments = QuotationDistributorArguments(
                commissionStatement = section?.statements?.let {
                    // The commission and payment statements are looked up separately in the same
                    // list, and each is null when the section or its statements are missing.
                    findCommissionInformationStatement(statements = it)
                },
                paymentStatement = section?.statements?.let {
                    findPaymentInformationStatement(statements = it)
                },
                attendantData = section?.attendant,
                processType = BuyOfferProcessType.AUTO,
            )
        )
    }

    private fun navigateToUpload() {
        navigateDirections(AutoSaveQuotationNavigation.toAction(uploadType = AutoUploadDataType.QUOTATION_SAVE))
    }

    companion object {
        /**
         * Passed to updateProgress on every resume.
         */
        const val PROCESS_PROGRESS = 29
        private const val FILE_DOWNLOAD_ID_EXTRA_KEY = "file_download_id_extra_key"
    }
}
