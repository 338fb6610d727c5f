package pl.jalralin.moje.feature.voyager.regulations

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import basefragment.BaseVoyagerFragment
import button.ButtonState
import documents.DocumentStatus
import errorscreen.ErrorScreen
import app.ui.ext.FragmentViewBindingDelegate
import fragmentext.launchOnViewLifecycle
import fullscreenloader.FullScreenLoader
import navigationargs.AttendantStatementsArgs
import navigationargs.StatementsArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.model.quotation.AttendantData
import viewstate.ViewState
import viewstate.isLoaded
import pl.jalralin.moje.feature.common.files.download.FileDownloadManager
import voyager.VoyagerStatementsInteractor.StatementsResult
import pl.jalralin.moje.feature.voyager.api.interactor.VoyagerSubmitInteractor.SubmitResult
import pl.jalralin.moje.network.model.statement.ProcessStatementsResponse
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import product.ProductType
import regulationsui.VoyagerRegulationsScreen
import regulationsui.VoyagerRegulationsViewModel
import statements.VoyagerStatementsViewModel
import statementutils.findAttendantStatement
import statementutils.findMainStatement
import statementutils.filterRegularStatements
import theme.AppTheme
import voyager.analytics.EventTracker
import uiresources.rememberUiResources
import pl.jalralin.moje.core.resources.R as CoreResR
import pl.jalralin.moje.ui.compose.R as ComposeR

class VoyagerRegulationsFragment : BaseVoyagerFragment(ComposeR.layout.fragment_compose_view) {

    private var isSnackBarShown = false

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val statementsViewModel: VoyagerStatementsViewModel by viewModel()
    private val regulationsViewModel: VoyagerRegulationsViewModel by viewModel()
    private val eventTracker: EventTracker by inject()
    private val fileDownloadManager: FileDownloadManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Receives the id saved in onSaveInstanceState, or null on first creation.
        fileDownloadManager.register(this, savedInstanceState?.getString(FILE_DOWNLOAD_ID_EXTRA_KEY))
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(getString(CoreResR.string.voyager_regulations_title))
        setStepProgress(0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When detached, nothing is written, so after recreation the download id is null and the
        // snackbar may show again.
        if (!isAdded) {
            return
        }
        outState.putString(FILE_DOWNLOAD_ID_EXTRA_KEY, fileDownloadManager.downloadId)
        outState.putBoolean(IS_SNACK_BAR_SHOWN_EXTRA_KEY, isSnackBarShown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.logSectionEvent("view_shipping_info_5", voyagerViewModel.processData)
        // Only the key's presence is checked, not the stored boolean, so any restored state that
        // holds it keeps the snackbar from showing again.
        if (savedInstanceState != null && savedInstanceState.containsKey(IS_SNACK_BAR_SHOWN_EXTRA_KEY)) {
            isSnackBarShown = true
        }
        if (!isSnackBarShown) {
            showTravelDateSnackbar()
        }
        observeViewStates()
        // Statements are fetched only when no result is available yet
        if (!statementsViewModel.statementsState.value.isLoaded()) {
            loadStatements()
        }
    }

    private fun observeViewStates() {
        launchOnViewLifecycle {
            statementsViewModel.statementsState.collect { state ->
                if (state is ViewState.Loading) {
                    setViewContent { LoaderContent() }
                    return@collect
                }
                @Suppress("UNCHECKED_CAST")
                when (val result = (state as ViewState.Content<StatementsResult>).data) {
                    is StatementsResult.Success -> handleSuccessState(result.response)
                    is StatementsResult.Error -> setViewContent { ErrorContent() }
                    is StatementsResult.Failure -> {
                        // Failure leaves the screen instead of offering retry; the general error
                        // is shown after navigating back.
                        navigateBack()
                        showGeneralError()
                    }
                }
            }
        }
    }

    private fun setViewContent(content: @Composable () -> Unit) {
        binding.composeView.setContent {
            AppTheme {
                content()
            }
        }
    }

    private fun handleSuccessState(response: ProcessStatementsResponse) {
        // The fourth argument is true only when the response lists at least one company; null
        // counts as none. Consents and document status come from processData, so choices saved
        // earlier are restored when statements reload.
        regulationsViewModel.setup(
            response.statements,
            voyagerViewModel.processData.consents,
            voyagerViewModel.processData.documentStatus,
            !response.companies.isNullOrEmpty(),
            true,
            false
        )
        // Setup runs before content is set so the screen reads an already configured view model.
        setViewContent { SuccessContent(response) }
    }

    private fun loadStatements() {
        // With no offer summary the attendant flag defaults to false.
        statementsViewModel.loadStatements(
            voyagerViewModel.processData.calculationId,
            voyagerViewModel.processData.offerSummary?.attendantExists ?: false
        )
    }

    private fun downloadDocument(statementsResponse: ProcessStatementsResponse) {
        // Uses the first document's id, which is null when the response has no documents.
        fileDownloadManager.download(statementsResponse.documents?.firstOrNull()?.id, DOCUMENT_FILE_NAME)
        // Marked as downloaded as soon as the download is requested, not when it completes.
        val status = DocumentStatus.DOWNLOADED
        regulationsViewModel.updateDocumentStatus(status)
        // Also stored in processData so a later handleSuccessState keeps the status.
        voyagerViewModel.processData.documentStatus = status
    }

    private fun submit() {
        analytics.logEcommerceEvent("add_shipping_info", voyagerViewModel.processData)
        analytics.logSectionEvent("select_item_section_5", voyagerViewModel.processData)
        // Button and loader are both reset before any result is handled, so the user can submit
        // again after an error.
        regulationsViewModel.updateButtonState(ButtonState.LOADING)
        showLoader()
        statementsViewModel.submitStatements(voyagerViewModel.processData, regulationsViewModel.selectedConsents)
            .observeNotNullCopy(viewLifecycleOwner) { result: SubmitResult ->
                hideLoader()
                regulationsViewModel.updateButtonState(ButtonState.ENABLED)
                when (result) {
                    is SubmitResult.Success -> openSummary(result.response.transactionId ?: "")
                    is SubmitResult.ConnectionError -> showConnectionError()
                    is SubmitResult.Error -> showGeneralError()
                    is SubmitResult.Failure -> errorHandler.showError(context)
                }
            }
    }

    private fun openSummary(transactionId: String) {
        eventTracker.trackEvent("voyager_process_end")
        // The process activity is finished first, yet it is still passed to the navigator as the
        // launch context.
        activity?.finish()
        navigator.openPaymentConfirmation(activity, transactionId)
    }

    private fun openStatements(statementsResponse: ProcessStatementsResponse) {
        navigator.openStatements(
            activity,
            StatementsArgs(
                filterRegularStatements(statementsResponse.statements),
                statementsResponse.companies,
                ProductType.VOYAGER
            )
        )
    }

    private fun openAttendantStatements(statementsResponse: ProcessStatementsResponse) {
        val voyagerNavigator = navigator
        val currentActivity = activity
        val mainStatement = findMainStatement(statementsResponse.statements)
        val attendantStatement = findAttendantStatement(statementsResponse.statements)
        val attendantExists = voyagerViewModel.processData.offerSummary?.attendantExists == true
        // Attendant data is passed only when attendantExists is true; otherwise null even if data
        // is present.
        val attendantData: AttendantData? = if (attendantExists) {
            voyagerViewModel.processData.offerSummary?.attendantData
        } else {
            null
        }
        voyagerNavigator.openAttendantStatements(
            currentActivity,
            AttendantStatementsArgs(mainStatement, attendantStatement, attendantData, ProductType.VOYAGER)
        )
    }

    // Shown only on the day-zero offer and only when the configuration provides the text
    private fun showTravelDateSnackbar() {
        if (voyagerViewModel.processData.offerSummary?.dayZero == true) {
            val travelDateSnackbar = voyagerViewModel.processData.configuration?.response
                ?.voyagerSnackbar?.travelDateSnackbar ?: return
            val content = travelDateSnackbar.content ?: return
            // A missing duration defaults to 1.
            showSnackbar(content, travelDateSnackbar.title, travelDateSnackbar.duration ?: 1)
            // Set only after the snackbar is actually shown; the early returns leave it false so a
            // later view creation tries again.
            isSnackBarShown = true
        }
    }

    private fun saveConsents() {
        // Copied on every change so consents survive a statements reload via handleSuccessState.
        voyagerViewModel.processData.consents = regulationsViewModel.selectedConsents
    }

    @Composable
    private fun SuccessContent(response: ProcessStatementsResponse) {
        VoyagerRegulationsScreen(
            viewModel = regulationsViewModel,
            resources = rememberUiResources(),
            onDocumentClick = { downloadDocument(response) },
            onFileClick = { file -> fileDownloadManager.download(file?.id, file?.name) },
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
        // Retrying reloads statements; the state collector then swaps in the loader.
        ErrorScreen(
            rememberUiResources(),
            onRetryClick = { loadStatements() }
        )
    }

    companion object {
        private const val FILE_DOWNLOAD_ID_EXTRA_KEY = "file_download_id_extra_key"
        private const val IS_SNACK_BAR_SHOWN_EXTRA_KEY = "is_snack_bar_shown_extra_key"
        private const val DOCUMENT_FILE_NAME = "OWU_i_informacje_o_produkcie_ubezpieczeniowym.pdf"
    }
}
