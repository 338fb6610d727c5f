/*
 * Runs the regulations step of a voyager purchase flow inside one Compose view. The view shows a
 * loader, an error screen or the regulations screen, depending on what the statements state flow
 * emits. Statements are fetched only when no loaded result exists. A success result first seeds
 * the regulations view model from saved process state, and only then is the screen drawn. Screen
 * callbacks lead to document downloads, consent saving, statement detail screens and payment
 * submission. The download destination and the snackbar flag are kept across recreation in the
 * instance-state bundle.
 */
package pl.jalralin.moje.feature.voyager.regulations

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import app.voyager.VoyagerBaseFragment
import button.ButtonState
import app.download.DownloadStatus as DocumentStatus
import ui.errorview.ErrorFullScreen
import windowinfo.rememberWindowInfo
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import fullscreenloader.FullScreenLoader
import app.process.statement.findCommissionInformationStatement
import app.process.statement.findPaymentInformationStatement
import app.process.statement.findRevocationOfConsentStatement
import quotation.args.QuotationCompanyArguments
import quotation.args.QuotationDistributorArguments
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.model.quotation.AttendantData
import viewstate.ViewState
import viewstate.isLoaded
import pl.jalralin.moje.feature.common.files.download.FileDownloader2 as FileDownloadManager
import voyager.VoyagerStatementsInteractor.StatementsResult
import voyager.VoyagerPaymentInteractor.PaymentResult as SubmitResult
import pl.jalralin.moje.network.model.statement.ProcessStatementsResponse
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import offer.BuyOfferProcessType
import regulationsui.VoyagerRegulationsScreen
import regulationsui.VoyagerRegulationsViewModel
import ui.statements.StatementsViewModel as VoyagerStatementsViewModel
import theme.AppTheme
import voyager.analytics.EventTracker
import uiresources.rememberUiResources
import pl.jalralin.moje.core.resources.R as CoreResR
import pl.jalralin.moje.ui.compose.R as ComposeR

class VoyagerRegulationsFragment : VoyagerBaseFragment(ComposeR.layout.fragment_compose_view) {

    /**
     * Becomes true once the travel date snackbar has been shown. It is written to the bundle so
     * that a recreated fragment does not show the snackbar again.
     */
    private var isSnackBarShown = false

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val statementsViewModel: VoyagerStatementsViewModel by viewModel()
    private val regulationsViewModel: VoyagerRegulationsViewModel by viewModel()
    private val eventTracker: EventTracker by inject()
    private val fileDownloadManager: FileDownloadManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gets back the destination stored in onSaveInstanceState, so the download manager can
        // pick up a download begun before recreation. On first creation the value is null.
        fileDownloadManager.register(this, savedInstanceState?.getString(FILE_DOWNLOAD_ID_EXTRA_KEY))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title and progress are applied again each time the fragment
        // returns to the foreground.
        updateTitle(getString(CoreResR.string.voyager_regulations_title))
        updateProgress(0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When the fragment is not added, the bundle keeps only what super stored, without the
        // download destination or the snackbar flag.
        if (!isAdded) {
            return
        }
        outState.putString(FILE_DOWNLOAD_ID_EXTRA_KEY, fileDownloadManager.destination)
        outState.putBoolean(IS_SNACK_BAR_SHOWN_EXTRA_KEY, isSnackBarShown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configService.logEvent("view_shipping_info_5", viewModel.savedState)
        // The stored boolean is restored, so restored state keeps the snackbar from showing again
        // only when it was already shown.
        if (savedInstanceState != null && savedInstanceState.containsKey(IS_SNACK_BAR_SHOWN_EXTRA_KEY)) {
            isSnackBarShown = savedInstanceState.getBoolean(IS_SNACK_BAR_SHOWN_EXTRA_KEY)
        }
        if (!isSnackBarShown) {
            showTravelDateSnackbar()
        }
        // Collection begins before any fetch. Because the flow keeps a current value, a result
        // that was already loaded is drawn again after recreation without fetching it again.
        observeViewStates()
        // Statements are fetched only when no result is available yet
        if (!statementsViewModel.stateFlow.value.isLoaded()) {
            loadStatements()
        }
    }

    private fun observeViewStates() {
        launchRepeatOnViewStarted {
            statementsViewModel.stateFlow.collect { state ->
                if (state is ViewState.Loading) {
                    setViewContent { LoaderContent() }
                    return@collect
                }
                // Any state other than Loading is cast to Content. The generic argument is not
                // checked at run time, so data is taken to be a StatementsResult.
                @Suppress("UNCHECKED_CAST")
                when (val result = (state as ViewState.Content<StatementsResult>).data) {
                    is StatementsResult.Success -> handleSuccessState(result.response)
                    is StatementsResult.Error -> setViewContent { ErrorContent() }
                    is StatementsResult.Callback -> {
                        // A Callback result leaves the screen and then shows the generic error
                        // dialog.
                        navigateBack()
                        dialogHelper.showErrorDialog(context)
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole composition wrapped in AppTheme, so the loader, error and success screens
     * never appear together.
     */
    private fun setViewContent(content: @Composable () -> Unit) {
        binding.composeView.setContent {
            AppTheme {
                content()
            }
        }
    }

    private fun handleSuccessState(response: ProcessStatementsResponse) {
        // Passes in the previous consent selections and the saved download state, so returning to
        // this step keeps earlier choices. The companies flag is false for both a null list and an
        // empty one. The last two flags are fixed.
        regulationsViewModel.setup(
            response.statements,
            viewModel.savedState.selectedRegulationsForBuy,
            viewModel.savedState.owuDownloadState,
            !response.companies.isNullOrEmpty(),
            true,
            false
        )
        // Setup runs before the content is set, so the first composition already reads the
        // restored state.
        setViewContent { SuccessContent(response) }
    }

    private fun loadStatements() {
        // A missing process id becomes an empty string, and a missing offer summary counts as
        // having no attendant.
        statementsViewModel.fetchStatements(
            viewModel.savedState.processId2.orEmpty(),
            viewModel.savedState.offerSummaryResponse?.attendantExists ?: false
        )
    }

    private fun downloadDocument(statementsResponse: ProcessStatementsResponse) {
        // Downloads only the first document, under a fixed file name. When the document list is
        // null or empty, a null id is passed.
        fileDownloadManager.launchDownload(statementsResponse.documents?.firstOrNull()?.id, DOCUMENT_FILE_NAME)
        // The status is set to DOWNLOADED straight after the launch, without waiting. It is stored
        // in both the view model and saved state, so a later setup restores it.
        val status = DocumentStatus.DOWNLOADED
        regulationsViewModel.updateDocumentStatus(status)
        viewModel.savedState.setOwuDownloadState(status)
    }

    private fun submit() {
        configService.logEventBundle("add_shipping_info", viewModel.savedState)
        configService.logEvent("select_item_section_5", viewModel.savedState)
        // The button shows LOADING and immersive mode stays on until a payment result arrives.
        // Both are undone for every result before the branch below.
        regulationsViewModel.updateButtonState(ButtonState.LOADING)
        enterImmersiveMode()
        statementsViewModel.observePayment(viewModel.savedState, regulationsViewModel.selectedConsents)
            .observeNotNullCopy(viewLifecycleOwner) { result: SubmitResult ->
                exitImmersiveMode()
                regulationsViewModel.updateButtonState(ButtonState.ENABLED)
                // A Success whose transactionId is null still opens the payment screen, with "" as
                // the id.
                when (result) {
                    is SubmitResult.Success -> openSummary(result.postPaymentResponse.transactionId ?: "")
                    is SubmitResult.DayZeroTimeExpired -> showInfoDialog()
                    is SubmitResult.Error -> dialogHelper.showErrorDialog(context)
                    is SubmitResult.Callback -> openSalesPage()
                }
            }
    }

    private fun openSummary(transactionId: String) {
        configService.logEvent("voyager_process_end", viewModel.savedState)
        // The end event is logged and the current activity is finished before the payment screen
        // is opened through tracker.
        activity?.finish()
        tracker.openPayment(activity, transactionId)
    }

    private fun openStatements(statementsResponse: ProcessStatementsResponse) {
        // The company screen receives the revocation-of-consent statement and the raw companies
        // list, tagged with the VOYAGER process type.
        tracker.openQuotationCompany(
            activity,
            QuotationCompanyArguments(
                findRevocationOfConsentStatement(statementsResponse.statements),
                statementsResponse.companies,
                BuyOfferProcessType.VOYAGER
            )
        )
    }

    private fun openAttendantStatements(statementsResponse: ProcessStatementsResponse) {
        val voyagerNavigator = tracker
        val currentActivity = activity
        val mainStatement = findCommissionInformationStatement(statementsResponse.statements)
        val attendantStatement = findPaymentInformationStatement(statementsResponse.statements)
        val attendantExists = viewModel.savedState.offerSummaryResponse?.attendantExists == true
        // Attendant data is passed only when attendantExists is true. Otherwise null is sent, even
        // if saved state holds attendant data.
        val attendantData: AttendantData? = if (attendantExists) {
            viewModel.savedState.offerSummaryResponse?.attendantData
        } else {
            null
        }
        voyagerNavigator.openQuotationDistributor(
            currentActivity,
            QuotationDistributorArguments(mainStatement, attendantStatement, attendantData, BuyOfferProcessType.VOYAGER)
        )
    }

    // Shown only on the day-zero offer and only when the configuration provides the text
    private fun showTravelDateSnackbar() {
        if (viewModel.savedState.offerSummaryResponse?.dayZero == true) {
            val travelDateSnackbar = viewModel.savedState.initialData?.configuration
                ?.voyagerSnackbar?.travelDateSnackbar ?: return
            val content = travelDateSnackbar.content ?: return
            // When the configuration gives no duration, 1 is used.
            showSnackBar(content, travelDateSnackbar.title, travelDateSnackbar.duration ?: 1)
            isSnackBarShown = true
        }
    }

    private fun saveConsents() {
        // Runs on every consent change, so saved state always holds the current selection.
        // handleSuccessState hands it back to setup after a reload.
        viewModel.savedState.setSelectedRegulationsForBuy(regulationsViewModel.selectedConsents)
    }

    @Composable
    private fun SuccessContent(response: ProcessStatementsResponse) {
        VoyagerRegulationsScreen(
            viewModel = regulationsViewModel,
            resources = rememberUiResources(),
            onDocumentClick = { downloadDocument(response) },
            onFileClick = { file -> fileDownloadManager.launchDownload(file?.id, file?.name) },
            onConsentsChange = { saveConsents() },
            onStatementsClick = { openStatements(response) },
            onAttendantStatementsClick = { openAttendantStatements(response) },
            onContinueClick = { submit() }
        )
    }

    @Composable
    private fun LoaderContent() {
        FullScreenLoader()
    }

    @Composable
    private fun ErrorContent() {
        // The retry button runs the same fetch again. When that fetch emits Loading, the loader
        // replaces this error screen.
        ErrorFullScreen(
            rememberWindowInfo(),
            onClick = { loadStatements() }
        )
    }

    companion object {
        /**
         * Bundle key for the download destination, read in onCreate and written in
         * onSaveInstanceState.
         */
        private const val FILE_DOWNLOAD_ID_EXTRA_KEY = "file_download_id_extra_key"
        private const val IS_SNACK_BAR_SHOWN_EXTRA_KEY = "is_snack_bar_shown_extra_key"
        /**
         * The fixed file name used only when the main document is downloaded through
         * onDocumentClick.
         */
        private const val DOCUMENT_FILE_NAME = "OWU_i_informacje_o_produkcie_ubezpieczeniowym.pdf"
    }
}
