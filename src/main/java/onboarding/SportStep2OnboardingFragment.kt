/*
 * Drives one onboarding step made of a statement checkbox and an accept button. It forwards
 * checkbox, download and accept events to RequiredStatementViewModel and draws each ViewState that
 * comes back. A download click opens a document-creation picker, and a confirmed location hands
 * the first loaded statement's document id and that Uri to FileDownloadService. The process type
 * read from the arguments decides where GoNextStep leads. Exceptions on stateData end the screen
 * and go to SportErrorHandler.
 */
package onboarding

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.analytics2.EventLogger
import app.dashboard.tabs.DashboardTabsFragment
import app.fragment.base.BaseDashboardFragment
import app.sport.errors.SportErrorHandler
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import app.util3.observeNotNull
import app.documents.DocumentIntents
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportStep2OnboardingBinding
import pl.jalralin.moje.feature.common.files.download.FileDownloadService
import toolbar.ToolbarHost
import sport.codes.DeclarationLabels

class SportStep2OnboardingFragment : BaseDashboardFragment(R.layout.fragment_sport_step2_onboarding),
    ToolbarHost {

    /**
     * newInstance writes the process type under the same key that resolveProcessType reads, so the
     * two key strings must stay equal.
     */
    companion object Factory {

        fun newInstance(processType: OnboardingProcessType) = SportStep2OnboardingFragment().apply {
            arguments = Bundle().apply {
                putSerializable("onboarding_process_type", processType)
            }
        }
    }

    private val binding: FragmentSportStep2OnboardingBinding by FragmentViewBindingDelegate(
        FragmentSportStep2OnboardingBinding::class.java,
        this
    )

    private val viewModel: RequiredStatementViewModel by viewModel()
    /**
     * Lazy, so the arguments attached by newInstance are read only on first use, which is in
     * navigateAfterOnboarding.
     */
    private val processType: OnboardingProcessType by lazy { resolveProcessType() }

    private val errorHandler: SportErrorHandler by inject()

    private val analyticsTracker: EventLogger by inject()

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches the started state.
     */
    private val documentPicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { handleDocumentResult(it) }

    /**
     * Only records the back label; returning false leaves the back press unhandled here.
     */
    override fun onBackPressed(): Boolean {
        analyticsTracker.setEventSink(DeclarationLabels.INSTANCE.backLabel)
        return false
    }

    /**
     * Clears immersive mode in case the fragment is destroyed while a loading state had entered
     * it.
     */
    override fun onDestroy() {
        super.onDestroy()
        exitImmersiveMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.checkBox.setDownloadViewVisibility(true)
        binding.checkBox.setOnDownloadButtonClickListener { onDownloadClicked() }
        binding.checkBox.setOnCheckedChangeListener { setCheckedState(it) }
        binding.acceptButton.setOnClick { onAcceptClicked(it) }

        // Reset runs before the observers attach, because LiveData hands its latest value to a new
        // observer and a stale state such as GoNextStep would otherwise navigate again.
        viewModel.resetState()

        viewModel.uiState.observeNotNull(viewLifecycleOwner) { viewState ->
            onViewStateChanged(viewState)
        }
        viewModel.stateData.observeNotNull(viewLifecycleOwner) {
            onDownloadError(it)
        }
        viewModel.loadStatements()
    }

    override fun getSelectedItemId() = R.id.menu_scan

    override fun getTitle(): String? = null

    override fun getScreenState() = NavigationType.BACK_ICONS

    override fun shouldShowLoader(): Boolean = false

    /**
     * The typed getSerializable overload exists only from API 33, so older versions use the
     * deprecated call with a safe cast. Missing arguments, a missing key or a value of another
     * type all fall back to FULL_ONBOARDING.
     */
    private fun resolveProcessType(): OnboardingProcessType {
        val argValue = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable("onboarding_process_type", OnboardingProcessType::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("onboarding_process_type") as? OnboardingProcessType
            }
        }
        return argValue ?: OnboardingProcessType.FULL_ONBOARDING
    }

    private fun setCheckedState(isChecked: Boolean) {
        viewModel.setConfirmed(isChecked)
    }

    private fun onAcceptClicked(v: android.view.View?) {
        analyticsTracker.setEventSink(DeclarationLabels.INSTANCE.acceptLabel)
        viewModel.submit()
    }

    /**
     * Every state first clears the checkbox error, so an earlier error stays visible only if the
     * new state sets it again. The two loading states enter immersive mode and the other three
     * exit it.
     */
    private fun onViewStateChanged(viewState: ViewState) {
        clearCheckboxError()

        when (viewState) {
            ViewState.FullScreenLoading -> {
                enterImmersiveMode()
                binding.progressBar.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.GONE
            }
            is ViewState.RegularState -> {
                exitImmersiveMode()

                if (viewState.isDocDownloaded) {
                    binding.checkBox.setAdditionalMessageVisibility(false)
                } else {
                    binding.checkBox.setAdditionalMessageVisibility(true)
                }

                binding.progressBar.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
                binding.acceptButton.showEnabled()

                if (binding.checkBox.isChecked) {
                    binding.checkBox.setChecked(true)
                }
                clearCheckboxError()
            }
            is ViewState.ErrorViewState -> {
                exitImmersiveMode()
                binding.acceptButton.showEnabled()

                // Required flags the checkbox itself and AdditionalInfoNotFulfilled flags its
                // additional info. None explicitly clears the checkbox error.
                when (viewState.errorType) {
                    ViewState.ButtonErrorType.Required -> binding.checkBox.setError(true)
                    ViewState.ButtonErrorType.AdditionalInfoNotFulfilled -> binding.checkBox.setAdditionalInfoAsError(
                        true
                    )
                    ViewState.ButtonErrorType.None -> binding.checkBox.setError(false)
                }
            }
            ViewState.GoNextStep -> {
                exitImmersiveMode()
                navigateAfterOnboarding()
            }
            ViewState.ButtonLoading -> {
                enterImmersiveMode()
                binding.acceptButton.showLoading()
            }
        }
    }

    private fun clearCheckboxError() {
        binding.checkBox.setError(false)
    }

    /**
     * A cancelled picker or a result without a Uri does nothing. Otherwise the download targets
     * the Uri the user chose, using the document id of the first loaded required statement.
     */
    private fun handleDocumentResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            activityResult.data?.data?.let { docUri ->
                val requiredStatements =
                    viewModel.requiredStatement.requiredStatements.firstOrNull()
                FileDownloadService.start(
                    context = requireContext(),
                    requiredStatements?.documentId.orEmpty(),
                    outputUri = docUri,
                    downloadType = FileDownloadService.DownloadType.DOC
                )
            }
        }
    }

    private fun openRegulations() {
        documentPicker.launch(DocumentIntents.create("regulamin.pdf"))
    }

    /**
     * FULL_ONBOARDING pops two back-stack entries before opening step 3. REGULATIONS_UPDATE pops
     * one entry and opens the dashboard tabs.
     */
    private fun navigateAfterOnboarding() {
        when (processType) {
            OnboardingProcessType.FULL_ONBOARDING -> {
                parentFragmentManager.popBackStack()
                parentFragmentManager.popBackStack()
                openFragment(SportStep3Fragment())
            }

            OnboardingProcessType.REGULATIONS_UPDATE -> {
                parentFragmentManager.popBackStack()
                openFragment(DashboardTabsFragment.newInstance())
            }
        }
    }

    /**
     * Any exception from stateData leaves this screen: immersive mode ends, the fragment is
     * popped, and the exception goes to the error handler with the current context.
     */
    private fun onDownloadError(e: Exception) {
        exitImmersiveMode()
        popBackStack()
        errorHandler.handleError(e, requireContext())
    }

    /**
     * Logs the label, opens the picker and then calls viewModel.start. The file is written only
     * after the picker returns through handleDocumentResult.
     */
    private fun onDownloadClicked() {
        analyticsTracker.setEventSink(DeclarationLabels.INSTANCE.downloadLabel)
        openRegulations()
        viewModel.start()
    }


}
