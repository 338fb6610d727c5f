/*
 * Shows the save-quotation step of the home flow as a Compose view and connects it to session
 * state and navigation. On view creation it reads the reference email, the statements and the
 * accepted companies from `sessionManager.homeState`, passes them to `ProcessStatementViewModel`,
 * and then sets the content. User callbacks from the view either write back into `homeState`,
 * start a file download, or navigate onward with argument objects built from the buy-offer
 * statements section. The downloader is registered in `onCreate` with an id restored from saved
 * state, and `onSaveInstanceState` stores its current destination under the same key.
 */
package pl.jalralin.moje.feature.home.savequotation

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import base.HomeBaseFragment
import offer.BuyOfferProcessType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.model.quotation.AttendantData
import pl.jalralin.moje.feature.common.files.download.FileDownloader2 as FileDownloader
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.network.model.buyoffer.statements.BuyOfferStatementsSection
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import quotation.save.ProcessStatementViewModel
import quotation.saveQuotationView
import quotation.args.QuotationCompanyArguments
import quotation.args.QuotationDistributorArguments
import statement.StatementDocument
import app.process.statement.findCommissionInformationStatement
import app.process.statement.findPaymentInformationStatement
import app.process.statement.findRevocationOfConsentStatement
import pl.jalralin.moje.R
import theme.ThemeSurface
import navigation.NavigationType
import app.ui.ext.FragmentViewBindingDelegate
import windowinfo.rememberWindowInfo

internal class HomeSaveQuotationFragment : HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId) {

    /**
     * View
     */
    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val viewModel by viewModel<ProcessStatementViewModel>()
    /**
     * This is a getter, so every access reads the current session data instead of a cached copy.
     * It is null when `processData` holds no quotation statements.
     */
    private val buyOfferSection: BuyOfferStatementsSection?
        get() = sessionManager.homeState.processData.quotationStatements

    private val downloadViewModel: FileDownloader by inject()

    /**
     * Life Cycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation `savedInstanceState` is null, so a null id is passed. After
        // recreation, the value written by `onSaveInstanceState` under this key is passed back.
        downloadViewModel.register(this, savedInstanceState?.getString("file_download_id_extra_key"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must stay identical to the one read in `onCreate`, or the restored id is lost.
        if (!isAdded) return
        outState.putString("file_download_id_extra_key", downloadViewModel.destination)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onResume() {
        super.onResume()

        val title = getString(R.string.home_save_quotation_title)
        updateTitle(title)
        updateProgress(37)

        setNavigationType(NavigationType.BACK_TITLE)
    }

    /**
     * Rendering
     */
    private fun setViewContent(content: @Composable () -> Unit) {
        binding.composeView.setContent {
            ThemeSurface {
                content()
            }
        }
    }

    private fun setupViews() {
        // An empty string is used when no email is stored in the session.
        val reference = sessionManager.homeState.quotationEmail ?: ""
        val statements = buyOfferSection?.statements
        val companies = sessionManager.homeState.acceptedStatementsData.allStatements
        // `isConsent` is true for a null or empty company list. The view model receives the
        // negation. For example, with companies ["A"], `isConsent` is false and `submit` gets
        // true.
        val isConsent = buyOfferSection?.companies.isNullOrEmpty()

        // The view model is fed before `setContent`, so the first composition already sees the
        // submitted data.
        viewModel.submit(reference, statements, companies, !isConsent)

        setViewContent {
            ContentView()
        }
    }

    @Composable
    private fun ContentView() {
        val windowInfo = rememberWindowInfo()
        // Every callback is passed as a method reference. Reference and company changes go to
        // `homeState` rather than to the view model, so they are picked up the next time
        // `setupViews` runs.
        saveQuotationView(
            viewModel = viewModel,
            windowInfo = windowInfo,
            onReferencesChanged = ::onReferenceChanged,
            onDownloadFile = ::onDownloadRequested,
            onCompaniesChanges = ::onCompaniesChanged,
            onSelectStatements = ::onStatementsSelected,
            onSubmit = ::onSubmitClick,
            onUploadData = ::onUploadClick
        )
    }

    /**
     * Action
     */
    private fun onSubmitClick() {
        submitAttendantSelection()
    }

    private fun onUploadClick() {
        openUploadScreen()
    }

    private fun onStatementsSelected() {
        onStatementsClick()
    }

    private fun onReferenceChanged(reference: String) {
        sessionManager.homeState.quotationEmail = reference
    }

    private fun onCompaniesChanged(companies: List<String>) {
        sessionManager.homeState.acceptedStatementsData.setQuotationStatements(companies)
    }

    private fun onDownloadRequested(statement: StatementDocument?) {
        // If `statement` is null, both the id and the name passed here are null.
        downloadViewModel.launchDownload(
            statement?.id,
            statement?.name
        )
    }

    /**
     * Navigation
     */
    private fun onStatementsClick() {
        val context = activity
        // This holds the revocation-of-consent statement. It is null when the section or its
        // statements are absent.
        val conflictInfoStatement = buyOfferSection
            ?.statements
            ?.let(::findRevocationOfConsentStatement)
        val companies = buyOfferSection
            ?.companies
        val args = QuotationCompanyArguments(
            withdrawalStatement = conflictInfoStatement,
            companies = companies,
            processType = BuyOfferProcessType.AUTO
        )
        navigator.openQuotationCompany(context, args)
    }

    private fun submitAttendantSelection() {
        val context = activity
        val commissionInfoStatement = buyOfferSection
            ?.statements
            ?.let(::findCommissionInformationStatement)
        val paymentInfoStatement = buyOfferSection
            ?.statements
            ?.let(::findPaymentInformationStatement)
        val attendant: AttendantData? = buyOfferSection?.attendant
        // Either statement and the attendant may be null here. The process type is fixed to
        // `AUTO`.
        val args = QuotationDistributorArguments(
            commissionStatement = commissionInfoStatement,
            paymentStatement = paymentInfoStatement,
            attendantData = attendant,
            processType = BuyOfferProcessType.AUTO
        )
        navigator.openQuotationDistributor(context, args)
    }

    private fun openUploadScreen() {
        // The generated directions carry the `QUOTATION_SAVE` upload type as the navigation
        // argument.
        val action = HomeSaveQuotationFragmentDirections.actionToUploadData(
            uploadType = HomeUploadDataType.QUOTATION_SAVE
        )
        navigateDirections(action)
    }

}
