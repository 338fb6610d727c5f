/*
 * Shows the regulations-acceptance step of sport onboarding. The fragment wires the regulations
 * view and accept button to OnboardingViewModel, then renders its state stream: loading, content,
 * typed errors, idle and completed. The download button opens a file picker, and the chosen URI is
 * handed to FileDownloadService together with the first required statement's document id. On
 * completion, navigation depends on the process type read from the arguments. A separate error
 * stream pops the back stack and shows the error.
 */
package pl.jalralin.moje.sport.views.onboarding

import app.util3.observeNotNullCopy
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.view.isGone
import androidx.core.view.isVisible

import dz.BackPressable

import app.ui.ext.onClick


import k.OpenFileContract

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportStep2OnboardingBinding
import pl.jalralin.moje.feature.files.download.FileDownloadService
import pl.jalralin.moje.sport.views.tab.SportTabFragment
import pl.jalralin.moje.views.home.HomeBaseFragment

import navigation.MenuType

import rs.AttachmentValidator

import tx.OnboardingProcessType

import unnamed.viewBinding

import analytics.Analytics

import ww.Step2Event

import xw.DownloadController

class Step2OnboardingSportFragment() : HomeBaseFragment(R.layout.fragment_sport_step2_onboarding),
    BackPressable {

    private val binding by viewBinding { FragmentSportStep2OnboardingBinding.bind(requireView()) }

    private val viewModel: OnboardingViewModel by viewModel()
    private val eventHandler: Analytics by inject()
    private val downloadController: DownloadController by inject()

    /**
     * Read from the arguments. API 33 and newer use the typed getSerializable, and older versions
     * use a safe cast. FULL_ONBOARDING is used when the arguments or the key are missing or hold
     * another type.
     */
    private val processType: OnboardingProcessType by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable(KEY, OnboardingProcessType::class.java)
            } else {
                args.getSerializable(KEY) as? OnboardingProcessType
            }
        } ?: OnboardingProcessType.FULL_ONBOARDING
    }

    override fun shouldShowBottomBar(): Boolean = false
    override fun getMenuItemId(): Int = R.id.sport
    override fun getScreenTitle(): String? = null
    override fun getTabState(): MenuType = MenuType.BACK_ICONS

    /**
     * Registered as a property initializer, so it runs during construction. Registration has to
     * happen before the fragment is started.
     */
    private val filePicker = registerForActivityResult(
        OpenFileContract(),
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val fileUri: Uri = result.data?.data ?: return@registerForActivityResult
        val regulation = viewModel.regulations.requiredStatements.firstOrNull()
        // If there are no required statements, orEmpty makes the id an empty string instead of
        // null.
        val docId = regulation?.documentId.orEmpty()
        FileDownloadService.start(
            requireContext(),
            docId,
            fileUri,
            FileDownloadService.DownloadType.DOC
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.regulations.setDownloadViewVisibility(true)

        // The download event is tracked before the picker is launched, and the view model is told
        // the regulations were opened right after.
        binding.regulations.setOnDownloadButtonClickListener {
            eventHandler.track(Step2Event.download())
            launchRegulations()
            viewModel.onRegulationsOpened()
        }
        binding.regulations.setOnCheckedChangeListener { viewModel.onCheckedChanged(it) }
        binding.acceptButton.onClick {
            eventHandler.track(Step2Event.accept())
            viewModel.onAccepted()
        }

        // Loading is requested before the state observer is attached, and the status request comes
        // last, after both observers are registered.
        viewModel.loadRegulations()

        with(viewModel.state) {
            observeChanges(viewLifecycleOwner) { state ->
                binding.regulations.setError(false)
                when (state) {
                    OnboardingState.Loading -> {
                        showLoading()
                        binding.loader.isVisible = true
                        binding.content.isVisible = false
                    }

                    is OnboardingState.Content -> {
                        hideLoading()
                        // The flag from the Content state decides whether the extra message under
                        // the regulations is visible.
                        if (state.hideAdditionalInfoViewOnContentLoad) {
                            binding.regulations.setAdditionalMessageVisibility(false)
                        } else {
                            binding.regulations.setAdditionalMessageVisibility(true)
                        }
                        binding.loader.isGone = true
                        binding.content.isVisible = true
                        binding.acceptButton.showEnabled()
                        if (binding.regulations.isChecked) {
                            binding.regulations.setChecked(true)
                        }
                        binding.regulations.setError(false)
                    }

                    is OnboardingState.Error -> {
                        hideLoading()
                        binding.acceptButton.showEnabled()
                        // Only ValidationError marks the regulations view itself as invalid.
                        // AdditionalInfoError styles the additional message as an error, and
                        // NoError just clears the error.
                        when (state.type) {
                            OnboardingState.ErrorType.ValidationError -> binding.regulations.setError(
                                true
                            )
                            OnboardingState.ErrorType.AdditionalInfoError -> binding.regulations.setAdditionalInfoAsError(
                                true
                            )
                            OnboardingState.ErrorType.NoError -> binding.regulations.setError(false)
                        }
                    }

                    OnboardingState.Completed -> {
                        hideLoading()
                        navigateAfterCompletion()
                    }
                    // Idle keeps the global loading indicator and puts the accept button into its
                    // loading look. The content and loader views are not changed.
                    OnboardingState.Idle -> {
                        showLoading()
                        binding.acceptButton.showLoading()
                    }
                }
            }
        }

        // Any emitted error hides loading, pops the back stack and shows the error through the
        // download controller.
        viewModel.errors.observeNotNullCopy(viewLifecycleOwner) { error ->
            hideLoading()
            popBackStackAndReset()
            downloadController.showError(error, requireContext())
        }
        viewModel.requestStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Makes sure the loading indicator started by this screen is hidden once the fragment is
        // destroyed.
        hideLoading()
    }

    private fun navigateAfterCompletion() {
        // FULL_ONBOARDING pops two parent back-stack entries before pushing step three.
        // REGULATIONS_UPDATE pops one entry and opens the sport tab. Any other type leaves the
        // screen where it is.
        when (processType) {
            OnboardingProcessType.FULL_ONBOARDING -> {
                parentFragmentManager.popBackStack()
                parentFragmentManager.popBackStack()
                pushFragment(Step3OnboardingSportFragment())
            }

            OnboardingProcessType.REGULATIONS_UPDATE -> {
                parentFragmentManager.popBackStack()
                pushFragment(SportTabFragment.newInstance())
            }

            else -> {
                // no-op
            }
        }
    }

    private fun launchRegulations() {
        // The picker is prepared with the fixed file name shown, and the result is handled by
        // filePicker above.
        filePicker.launch(AttachmentValidator.createAttachmentDocument("regulamin.pdf"))
    }

    companion object Factory {
        private const val KEY = "onboarding_process_type"

        /**
         * Stores the process type as a Serializable under KEY, which is where processType reads it
         * back.
         */
        fun newInstance(processType: OnboardingProcessType): Step2OnboardingSportFragment {
            val fragment = Step2OnboardingSportFragment()
            fragment.arguments = Bundle().apply { putSerializable(KEY, processType) }
            return fragment
        }
    }

    /**
     * Tracks the back event and returns false, so this step never consumes the press itself.
     */
    override fun onBackPressed(): Boolean {
        eventHandler.track(Step2Event.back())
        return false
    }
}
