/*
 * Onboarding step where the user adds or changes an avatar photo, driven entirely by LiveData from
 * AvatarViewModel. Button taps only call the view model, which flips flags that this fragment
 * observes. The next-prompt flag starts a permission request. On grant it opens an image chooser
 * aimed at the temporary avatar file. A returned URI is uploaded, while a result without data
 * raises the avatar change flag that opens the cropping screen. Avatar state switches the button
 * layout and reloads the image, the avatar-set flag offers leaving the flow, and a load failure
 * closes the screen and reports the error.
 */
package onboarding

import app.analytics2.EventLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.avatar.AvatarFileStore
import app.fragment.base.BaseDashboardFragment
import sport.codes.AddPhotoLabels
import sport.codes.OnboardingLabels
import app.sport.cropping.CroppingFragment
import app.dashboard.tabs.DashboardTabsFragment
import ui.dialog.PzuDialogArguments as DialogArguments
import ui.dialog.StandardDialog
import app.sport.errors.SportErrorHandler
import app.files.FileUriProvider
import avatar2.AvatarLoader
import app.intent.IntentHelper
import app.util3.observeNotNullCopy
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.PermissionCallback
import permission.PermissionChecker
import permission.PermissionRequest
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportStep3OnboardingBinding
import pl.jalralin.moje.network.model.sport.SubscriptionDTO
import toolbar.ToolbarHost
import app.ui.ext.setOnClick

class SportStep3Fragment : BaseDashboardFragment(), ToolbarHost {

    private val viewModel by viewModel<AvatarViewModel>()
    private val photoHelper by inject<AvatarFileStore>()
    private val sportRepository by inject<AvatarLoader>()
    private val errorReporter by inject<SportErrorHandler>()
    private val analytics by inject<EventLogger>()
    private val fileSharer by inject<IntentHelper>()
    /**
     * Registered as a property initializer so the launcher exists before the fragment is started,
     * which registerForActivityResult requires.
     */
    private val photoPicker: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleActivityResult(it)
        }

    /**
     * Both denial callbacks clear the next-prompt flag so the observer does not request again.
     * Permanent denial also shows the dialog that leads to the app settings.
     */
    private val flowController =
        PermissionRequest(this, PermissionChecker.Companion.create(), listener = object : PermissionCallback {
            override fun onGranted() = onPhotoPickRequested()
            override fun onDenied() {
                viewModel.hideNextPrompt()
            }
            override fun onPermanentlyDenied() {
                viewModel.hideNextPrompt()
                onRemovePhotoRequested()
            }
        })

    private lateinit var binding: FragmentSportStep3OnboardingBinding
    private var photoUri: Uri? = null

    override fun getSelectedItemId(): Int? = R.id.tab_me

    override fun getScreenState(): NavigationType = NavigationType.BACK_TITLE
    override fun getTitle(): String = getString(R.string.add_photo)
    override fun shouldShowLoader(): Boolean? = false

    /**
     * Logs the back event, drops this screen from the back stack, then opens the dashboard tabs.
     */
    override fun onBackPressed(): Boolean {
        analytics.setEventSink(AddPhotoLabels.INSTANCE.backLabel)
        parentFragmentManager.popBackStack()
        openFragment(DashboardTabsFragment.newInstance())
        return true
    }

    override fun onResume() {
        super.onResume()
        // Re-resolves the avatar state on every resume, such as after returning from the chooser,
        // cropping or settings, so the layout follows the stored avatar.
        viewModel.resolveAvatarState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be set here, because every observer registered in onViewCreated writes
        // to it.
        binding = FragmentSportStep3OnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The gradient button runs the state check, the alternative button logs "not now" and sets
        // the avatar-set flag, and the change-photo button raises the next prompt.
        binding.gradientButton.setOnClick(::onPhotoButtonClicked)
        binding.alternativeButton.setOnClick(::onChangePhotoClicked)
        binding.changePhotoButton.setOnClick(::onContinueClicked)
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed. The
        // subscription load is started last, after every observer is in place.
        viewModel.getAvatarState().observeNotNullCopy(viewLifecycleOwner, ::onStateChanged)
        viewModel.getNextPromptFlag().observeNotNullCopy(viewLifecycleOwner, ::onConfirmationChanged)
        viewModel.getAvatarSetFlag().observeNotNullCopy(viewLifecycleOwner, ::onDialogRequested)
        viewModel.getParentSubscription().observeNotNullCopy(viewLifecycleOwner, ::onSubscriptionLoaded)
        viewModel.getAvatarChangeFlagLive().observeNotNullCopy(viewLifecycleOwner, ::onSyncFinished)
        viewModel.stateData.observeNotNullCopy(viewLifecycleOwner, ::onLoadFailed)
        viewModel.loadSubscriptions()
    }

    // Leaves all onboarding screens on the back stack before returning to the dashboard.
    private fun closeFlow() {
        parentFragmentManager.popBackStack()
        parentFragmentManager.popBackStack()
        parentFragmentManager.popBackStack()
        openFragment(DashboardTabsFragment.newInstance())
    }

    private fun refreshAvatar() {
        // A stored avatar file is loaded into the image view. Otherwise the default account
        // drawable is shown.
        if (photoHelper.hasAvatar(null)) {
            val file = photoHelper.avatarFile(null)
            sportRepository.loadAvatar(file, binding.avatar)
        } else {
            binding.avatar.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.account_circle)
            )
        }
    }

    private fun onPhotoPicked(path: Uri) {
        val context = requireContext()
        // photoUri receives the temp file URI, not the picked path, and only the picked path is
        // uploaded.
        photoUri = FileUriProvider.getUri(context, photoHelper.tempAvatarFile())
        viewModel.uploadAvatar(path)
    }

    private fun onPhotoButtonClicked(view: View?) {
        // The add event is logged only while no avatar is set. The view model decides the rest in
        // either state.
        if (viewModel.getAvatarState().value == AvatarState.NoAvatar) {
            analytics.setEventSink(AddPhotoLabels.INSTANCE.addLabel)
        }
        viewModel.onAvatarStateChecked()
    }

    private fun onChangePhotoClicked(view: View?) {
        analytics.setEventSink(AddPhotoLabels.INSTANCE.notNowLabel)
        viewModel.showAvatarSet()
    }

    private fun onContinueClicked(view: View?) {
        viewModel.showNextPrompt()
    }

    /**
     * For AvatarSet, the "not now" button is GONE so its space collapses. For NoAvatar, the
     * continue button is INVISIBLE, so it keeps its space and the layout does not shift. Both
     * paths end by reloading the image.
     */
    private fun onStateChanged(state: AvatarState) {
        when (state) {
            AvatarState.AvatarSet -> {
                binding.alternativeButton.visibility = View.GONE
                binding.changePhotoButton.visibility = View.VISIBLE
                binding.gradientButton.text = getString(R.string.change_photo)
            }

            AvatarState.NoAvatar -> {
                binding.alternativeButton.visibility = View.VISIBLE
                binding.changePhotoButton.visibility = View.INVISIBLE
                binding.gradientButton.text = getString(R.string.add_photo)
            }
        }
        refreshAvatar()
    }

    private fun onConfirmationChanged(visible: Boolean) {
        // Only true acts. The flag is cleared by launchPhotoPicker or by the denial callbacks.
        if (visible) {
            flowController.request()
        }
    }

    private fun onDialogRequested(visible: Boolean) {
        if (visible) {
            showExitDialog()
        }
    }

    private fun onSubscriptionLoaded(dto: SubscriptionDTO) {
        // Shows the subscription owner's name, then re-resolves the avatar state once the
        // subscription is known.
        binding.footerText.text = dto.ownerFullName
        viewModel.resolveAvatarState()
    }

    private fun onSyncFinished(ready: Boolean) {
        if (ready) {
            openFragment(CroppingFragment.newInstance(null))
            // Clears the avatar change flag, whose true value opens the cropping screen.
            viewModel.hideAvatarChangeRequest()
        }
    }

    private fun onLoadFailed(error: Exception) {
        // Removes this screen before handing the error to the shared handler.
        popBackStack()
        errorReporter.handleError(error, context)
    }

    private fun showExitDialog() {
        // Returns without a dialog when the fragment is no longer attached.
        val context = context ?: return
        val message = getString(R.string.exit_flow_confirmation_message)
        val primaryText = getString(R.string.app_cancel)
        dialogHelper.createDialog(
            context,
            DialogArguments(
                iconDrawableId = R.drawable.dialog_info,
                message = message,
                primaryButtonText = primaryText,
                primaryButtonAction = ::onExitConfirmed
            )
        ).show()
    }

    /**
     * Logs going to the app, dismisses the dialog and leaves the onboarding flow through
     * closeFlow.
     */
    private fun onExitConfirmed(dialog: StandardDialog) {
        analytics.setEventSink(OnboardingLabels.INSTANCE.goToAppLabel)
        dialog.dismiss()
        closeFlow()
    }

    /**
     * Shown after permanent permission denial, pointing the user to the system settings, since the
     * app can no longer ask.
     */
    private fun showRemovePhotoDialog() {
        val context = context ?: return
        val title = getString(R.string.photo_upload_settings_message)
        val primaryText = getString(R.string.open_settings)
        val secondaryText = getString(R.string.cancel)
        dialogHelper.createDialog(
            context,
            DialogArguments(
                iconDrawableId = R.drawable.settings,
                message = title,
                primaryButtonText = primaryText,
                secondaryButtonText = secondaryText,
                primaryButtonAction = { onRemovePhotoConfirmed(context, it) }
            )
        ).show()
    }

    private fun onRemovePhotoConfirmed(context: Context, dialog: StandardDialog) {
        fileSharer.openAppSettings(context)
        dialog.dismiss()
    }

    private fun onPhotoPickRequested() {
        launchPhotoPicker()
    }

    private fun onRemovePhotoRequested() {
        showRemovePhotoDialog()
    }

    private fun launchPhotoPicker() {
        val context = requireContext()
        // The chooser gets the temp file URI as its output target. The prompt flag is cleared
        // right after launch, because LiveData redelivers its last value to a new observer, which
        // would relaunch the picker.
        photoPicker.launch(fileSharer.createImageChooser(FileUriProvider.getUri(context, photoHelper.tempAvatarFile())))
        viewModel.hideNextPrompt()
    }

    private fun handleActivityResult(activityResult: ActivityResult) {
        // Cancelled or failed results are ignored, and the screen state stays unchanged.
        if (activityResult.resultCode != Activity.RESULT_OK) {
            return
        }
        // A data URI is treated as a library pick and uploaded. Without one, the take-photo event
        // is logged and the change request is raised, which onSyncFinished turns into the cropping
        // screen.
        if (activityResult.data?.data != null) {
            analytics.setEventSink(AddPhotoLabels.INSTANCE.chooseFromLibraryLabel)
            onPhotoPicked(activityResult.data?.data!!)
        } else {
            analytics.setEventSink(AddPhotoLabels.INSTANCE.takePhotoLabel)
            viewModel.showAvatarChangeRequest()
        }
    }
}
