/*
 * Loads process statements, shows them on a Compose screen where the user picks statements and
 * emails, and sends an offer draft built from that selection. onViewCreated starts collecting the
 * statements state of voyagerViewModel and asks for a load only when that state holds no value
 * yet. Each emission replaces the screen content with a loader, an error view or the success view.
 * The success view's callbacks open the company or distributor statement screens, start downloads,
 * store the selected emails and send the draft through loadQuotation. The email and the download
 * destination survive recreation through the saved instance state.
 */
package pl.jalralin.moje.feature.voyager.quotation

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import app.analytics2.EventLogger
import app.process.statement.findCommissionInformationStatement
import app.process.statement.findPaymentInformationStatement
import app.process.statement.findRevocationOfConsentStatement
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import viewstate.Resource
import app.util.hasValue
import pl.jalralin.moje.R
import app.util3.observeNotNullCopy
import app.voyager.VoyagerBaseFragment
import button.ButtonStatus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.common.files.download.FileDownloader2
import pl.jalralin.moje.network.model.statement.ProcessStatementsResponse
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import loading.LoadingIndicator
import theme.ThemeSurface
import windowinfo.rememberWindowInfo
import offer.BuyOfferProcessType
import quotation.args.QuotationCompanyArguments
import quotation.args.QuotationDistributorArguments
import quotation.save.ProcessStatementViewModel
import quotation.save.saveQuotationView
import statements.SaveQuotationFragmentArgs
import statements.StatementsViewModel
import ui.errorview.ErrorFullScreen
import voyager.VoyagerOfferInteractor

class VoyagerSaveQuotationFragment : VoyagerBaseFragment(R.layout.fragment_compose_view) {

    companion object

    /**
     * Supplies the composeView that setViewContent replaces on every state change.
     */
    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    /**
     * Holds the statements state as a Resource and builds the LiveData for sending the draft;
     * summaryViewModel keeps the selection, the input and the button status.
     */
    private val voyagerViewModel: StatementsViewModel by viewModel()

    private val summaryViewModel: ProcessStatementViewModel by viewModel()
    private val analytics: EventLogger by inject()
    private val downloadManager: FileDownloader2 by inject()
    /**
     * The email argument is used only when no email was saved in the instance state.
     */
    private val navArgs: SaveQuotationFragmentArgs by navArgs()

    @Composable
    private fun LoaderContent() {
        LoadingIndicator()
    }

    @Composable
    private fun SuccessContent(response: ProcessStatementsResponse) {
        val uiWindowInfo = rememberWindowInfo()
        // remember(response) keeps the same lambda instances across recompositions while the
        // response is unchanged, and builds new ones when a new response arrives; onRetry sends
        // the draft again rather than reloading the statements.
        saveQuotationView(
            summaryViewModel = summaryViewModel,
            uiWindowInfo = uiWindowInfo,
            onEmailChanged = { },
            onDownloadClicked = { document -> downloadManager.launchDownload(document?.id, document?.name) },
            onUpdateAttendantSelection = { updateAttendants() },
            onOpenVoyagerSettings = remember(response) { { openVoyagerSummary(response) } },
            onOpenAutoSettings = remember(response) { { openAutoSummary(response) } },
            onRetry = ::loadQuotation
        )
    }

    @Composable
    private fun ErrorContent() {
        val uiWindowInfo = rememberWindowInfo()
        // Retrying from this view reloads the statements through retryLoad, not the draft.
        ErrorFullScreen(
            windowInfo = uiWindowInfo,
            onClick = ::retryLoad
        )
    }

    /** Obsługuje wynik wysłania szkicu oferty. */
    private fun handleOfferResponse(response: VoyagerOfferInteractor.PostDraftResult) {
        // This undoes the loading state that loadQuotation set, before branching, so every result
        // kind leaves the button enabled and immersive mode off.
        exitImmersiveMode()
        summaryViewModel.setButtonState(ButtonStatus.ENABLED)
        when (response) {
            is VoyagerOfferInteractor.PostDraftResult.Success -> {
                analytics.logAppEvent("voyager_offer_draft_sent")
                // Posts an empty bundle under this key so a listener on the previous destination
                // can react, then leaves the screen.
                setFragmentResult("voyager_save_quotation_request_key", Bundle())
                navigateBack()
            }

            is VoyagerOfferInteractor.PostDraftResult.DayZeroTimeExpired -> showInfoDialog()

            is VoyagerOfferInteractor.PostDraftResult.Error -> dialogHelper.showErrorMessage(context)

            is VoyagerOfferInteractor.PostDraftResult.Callback -> {
                openSalesPage()
            }
        }
    }

    /** Wysyła szkic oferty i obserwuje wynik. */
    private fun loadQuotation() {
        // Sets the button to LOADING and enters immersive mode before the request;
        // handleOfferResponse reverses both. Each call registers a new observer, bound to
        // viewLifecycleOwner, on the LiveData that getOfferLiveData returns.
        summaryViewModel.setButtonState(ButtonStatus.LOADING)
        enterImmersiveMode()
        voyagerViewModel.getOfferLiveData(
            state = viewModel.savedState,
            email = summaryViewModel.getInputError().orEmpty(),
            statements = summaryViewModel.getSelectedEmails()
        ).observeNotNullCopy(viewLifecycleOwner) { handleOfferResponse(it) }
    }

    /** Renderuje widok ekranu. */
    private fun handleSuccessState(email: String, response: ProcessStatementsResponse) {
        // Runs on every Success value the collector receives, so the summary view model is
        // resubmitted and the whole content is rebuilt each time.
        summaryViewModel.submit(email, response.statements, viewModel.savedState.selectedRegulationsForQuotation, true)
        setViewContent {
            SuccessContent(response)
        }
    }

    /** Pobiera oświadczenia. */
    private fun retryLoad() {
        // A null processId2 is sent as an empty string.
        voyagerViewModel.loadStatements(viewModel.savedState.processId2.orEmpty())
    }

    /** Otwiera oświadczenia dla procesu Voyager. */
    private fun openVoyagerSummary(statementsResponse: ProcessStatementsResponse) {
        // The Voyager path passes only the revocation-of-consent statement and the companies.
        tracker.openQuotationCompany(
            activity,
            QuotationCompanyArguments(
                withdrawalStatement = findRevocationOfConsentStatement(statementsResponse.statements),
                companies = statementsResponse.companies,
                processType = BuyOfferProcessType.VOYAGER
            )
        )
    }

    /** Otwiera oświadczenia dla procesu Auto. */
    private fun openAutoSummary(statementsResponse: ProcessStatementsResponse) {
        // The Auto path passes the commission and payment statements, plus attendant data from the
        // saved offer summary, which is null when there is no summary.
        tracker.openQuotationDistributor(
            activity,
            QuotationDistributorArguments(
                commissionStatement = findCommissionInformationStatement(statementsResponse.statements),
                paymentStatement = findPaymentInformationStatement(statementsResponse.statements),
                attendantData = viewModel.savedState.offerSummaryResponse?.attendantData,
                processType = BuyOfferProcessType.AUTO
            )
        )
    }

    /** Obserwuje stan oświadczeń i aktualizuje widok. */
    private fun observeViewStates(email: String) {
        // Collection is tied to the view lifecycle, and each Resource kind maps to one content
        // builder.
        launchRepeatOnViewStarted {
            voyagerViewModel.state.collect { response ->
                when (response) {
                    is Resource.Success -> handleSuccessState(email, response.data as ProcessStatementsResponse)
                    is Resource.Loading -> setViewContent { LoaderContent() }
                    is Resource.Error -> setViewContent { ErrorContent() }
                }
            }
        }
    }

    /** Aktualizuje treść widoku. */
    private fun setViewContent(content: @Composable () -> Unit) = with(binding.composeView) {
        // setContent replaces the whole composition, and ThemeSurface wraps every state's content.
        setContent {
            ThemeSurface {
                content()
            }
        }
    }

    /** Aktualizuje listę maili osób uczestniczących. */
    private fun updateAttendants() {
        // Stores the selected emails in the saved state, where handleSuccessState reads them as
        // selectedRegulationsForQuotation on the next Success.
        viewModel.savedState.setSelectedRegulationsForQuotation(summaryViewModel.getSelectedEmails())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes the destination saved in onSaveInstanceState, or null on first creation, so the
        // downloader can pick up a download started before recreation.
        downloadManager.register(this, savedInstanceState?.getString("file_download_id_extra_key"))
    }

    override fun onResume() {
        super.onResume()
        // Sets the title and resets progress to 0 on every resume.
        updateTitle(getString(app.zus.R.string.Title_Voyager))
        updateProgress(0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when the fragment is not added.
        if (!isAdded) return
        // onViewCreated reads this value back under the same key.
        outState.putString("email_address_extra_key", summaryViewModel.getInputError())
        outState.putString("file_download_id_extra_key", downloadManager.destination)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The saved value wins over the navigation argument; when both are missing the email is an
        // empty string.
        observeViewStates(
            savedInstanceState?.getString("email_address_extra_key") ?: navArgs.email.orEmpty()
        )
        // The statements load only when the state holds no value, so a recreated view reuses the
        // existing result instead of reloading.
        if (voyagerViewModel.state.value.hasValue().not()) {
            retryLoad()
        }
    }
}
