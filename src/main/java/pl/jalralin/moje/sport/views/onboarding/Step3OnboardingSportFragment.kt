/*
 * Shows the onboarding step where the user adds an avatar photo, and keeps the screen in step with
 * a view model that owns the photo state and one-shot events. Button clicks go to the view model.
 * Its events then make the fragment request the permission, open the cropping screen, show the
 * congratulations dialog or hand off an error. Once the permission is granted, the photo picker
 * opens, and a picked URI goes back to the view model through uploadPhoto. Each state emission
 * also reloads the avatar image.
 */
package pl.jalralin.moje.sport.views.onboarding

import app.util3.observeNotNullCopy
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import analytics.Analytics
import databinding.FragmentStep3OnboardingSportBinding
import ui.dialog.DialogConfig
import app.error.ErrorHandler
import events.CongratulationsEvents
import events.Step3Events
import files.AttachmentFiles
import images.ImageLoader
import navigation.MenuType
import navigation.BackPressHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.PermissionCallbacks
import permissions.PermissionRequester
import permissions.PermissionType
import photos.PhotoStore
import pl.jalralin.moje.R
import pl.jalralin.moje.sport.views.cropping.CroppingSportFragment
import pl.jalralin.moje.sport.views.tab.SportTabFragment
import pl.jalralin.moje.views.home.HomeBaseFragment
import app.ui.ext.onClick
import tr.UriHelper

class Step3OnboardingSportFragment : HomeBaseFragment(), BackPressHandler {
    
    private lateinit var binding: FragmentStep3OnboardingSportBinding
    private val viewModel: Step3OnboardingViewModel by viewModel()

    private val photoStore: PhotoStore by inject()
    private val imageLoader: ImageLoader by inject()
    private val errorHandler: ErrorHandler by inject()
    private val analytics: Analytics by inject()

    /**
     * Loads the stored avatar file when the photo store reports one for the null argument, and
     * otherwise shows the bundled placeholder icon. It uses binding, so it may only run after
     * onCreateView.
     */
    private fun refreshAvatar() {
        if (photoStore.hasAvatar(null)) {
            val avatarFile = photoStore.avatarFile(null)
            imageLoader.load(avatarFile, binding.avatar)
        } else {
            binding.avatar.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_avatar)
            )
        }
    }

    /**
     * Set in saveAndUploadPhoto to an attachment URI built from the current avatar key.
     */
    private var avatarUri: Uri? = null

    /**
     * Registered as a field initializer because an activity result launcher must be registered
     * before the fragment is created. Every result arrives in onImagePicked.
     */
    private val photoPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onImagePicked)

    private fun onImagePicked(activityResult: ActivityResult) {
        // A non-OK result, or an OK result without a URI, counts as a cancelled pick.
        if (activityResult.resultCode != Activity.RESULT_OK) {
            analytics.track(Step3Events.photoPickCancelled())
            viewModel.onPhotoPickCancelled()
            return
        }
        if (activityResult.data?.data != null) {
            analytics.track(Step3Events.photoSelected())
            saveAndUploadPhoto(activityResult.data?.data!!)
        } else {
            analytics.track(Step3Events.photoPickCancelled())
            viewModel.onPhotoPickCancelled()
        }
    }
    
    /**
     * Only the picked content URI goes to the view model. The attachment URI for the avatar key is
     * kept separately in avatarUri.
     */
    private fun saveAndUploadPhoto(uri: Uri) {
        avatarUri = AttachmentFiles.createAttachmentUri(requireContext(), photoStore.getAvatarKey())
        viewModel.uploadPhoto(uri)
    }

    /**
     * The picker intent wraps an attachment URI built from the avatar key. The view model is told
     * about the launch only after launch returns.
     */
    private fun launchPhotoUpload() {
        photoPickerLauncher.launch(
            UriHelper.createPickerIntent(
                AttachmentFiles.createAttachmentUri(
                    requireContext(),
                    photoStore.getAvatarKey()
                )
            )
        )
        viewModel.onPhotoPickerLaunched()
    }

    /**
     * A granted permission opens the picker and a denial shows a warning dialog. The rationale
     * case does nothing, so in that case no picker opens.
     */
    private val permissionRequester = PermissionRequester(
        fragment = this,
        permissionType = PermissionType.defaultType(),
        callbacks = object : PermissionCallbacks {
            override fun onGranted() {
                launchPhotoUpload()
            }

            override fun onShowRationale() {
                // Nothing to do here.
            }

            override fun onDenied() {
                showPermissionDeniedDialog()
            }
        },
    )

    private fun navigateBackToSportTab() {
        // Leave all onboarding steps before returning to the sport tab.
        parentFragmentManager.popBackStack()
        // Three pops in a row undo three back stack entries before the sport tab is pushed.
        // Compare onBackPressed, which pops only one.
        parentFragmentManager.popBackStack()
        parentFragmentManager.popBackStack()
        
        val sportTabFragment = SportTabFragment.newInstance()
        
        pushFragment(sportTabFragment)
    }

    private fun showCongratulationsDialog() {
        // Returns without showing anything when the fragment is no longer attached to a context.
        val context = context ?: return
        // The positive button first tracks the confirmation, then dismisses the dialog, then
        // leaves onboarding through navigateBackToSportTab.
        dialogController.createDialog(
            context = context,
            config = DialogConfig(
                icon = R.drawable.ic_approved,
                message = getString(R.string.sport_onboarding_step3_congratulations_dialog),
                positiveButton = getString(R.string.go_to_app),

                onPositive = {
                    analytics.track(CongratulationsEvents.confirmed())
                    it.dismiss()
                    navigateBackToSportTab()

                }
            )
        ).show()
    }

    private fun showPermissionDeniedDialog() {
        val context = context ?: return
        dialogController.createDialog(
            context = context,
            config = DialogConfig(
                icon = R.drawable.ic_warning,
                message = getString(R.string.add_file_permissions_denied),
                positiveButton = getString(R.string.accept),
            )
        ).show()
    }
    
    override fun getMenuItemId(): Int = R.id.sport
    
    override fun getTabState(): MenuType = MenuType.BACK_TITLE
    
    override fun getScreenTitle(): String = getString(R.string.sport_onboarding_step3_add_photo)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every other use of binding depends on this assignment, including refreshAvatar and all
        // the observers.
        binding = FragmentStep3OnboardingSportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Asks the view model to reload state on every resume, not only on the first display.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.gradientButton.onClick {
            // The add photo click is tracked only in the NoPhoto state. In HasPhoto the same
            // button reads Next and only forwards the click.
            if (viewModel.state.value == PhotoState.NoPhoto) {
                analytics.track(Step3Events.addPhotoClicked())
            }
            viewModel.onNextClicked()
        }
        
        binding.alternativeButton.onClick {
            analytics.track(Step3Events.skipClicked())
            viewModel.onSkipClicked()
        }
        
        binding.changePhotoButton.onClick {
            viewModel.onChangePhotoClicked()
        }
        
        viewModel.state.observeNotNullCopy(viewLifecycleOwner) { state ->
            when (state) {
                PhotoState.HasPhoto -> {
                    // With a photo, the skip button is removed and the change photo button
                    // appears.
                    binding.alternativeButton.visibility = View.GONE
                    binding.changePhotoButton.visibility = View.VISIBLE
                    binding.gradientButton.text = getString(R.string.next)
                }
                PhotoState.NoPhoto -> {
                    binding.alternativeButton.visibility = View.VISIBLE
                    // INVISIBLE hides the change photo button but keeps its layout space, unlike
                    // the GONE used for the skip button.
                    binding.changePhotoButton.visibility = View.INVISIBLE
                    binding.gradientButton.text = getString(R.string.sport_onboarding_step3_add_photo)
                }
            }
            refreshAvatar()
        }
        
        viewModel.requestPermissionEvent.observeNotNullCopy(viewLifecycleOwner) { shouldRequest ->
            if (shouldRequest) {
                permissionRequester.requestPermission()
            }
        }
        
        viewModel.congratulationsEvent.observeNotNullCopy(viewLifecycleOwner) { shouldShow ->
            if (shouldShow) {
                showCongratulationsDialog()
            }
        }
        
        viewModel.subscription.observeNotNullCopy(viewLifecycleOwner) { data ->
            binding.ownerName.text = data.ownerFullName
            // Each subscription value sets the owner name and also triggers another view model
            // refresh.
            viewModel.refresh()
        }
        
        viewModel.cropEvent.observeNotNullCopy(viewLifecycleOwner) { shouldOpen ->
            if (shouldOpen) {
                val newFragment = CroppingSportFragment.create(null)
                pushFragment(newFragment)
                // The view model is told after the cropping fragment is pushed. That fragment is
                // created with a null argument.
                viewModel.onCropOpened()
            }
        }
        
        viewModel.errorEvent.observeNotNullCopy(viewLifecycleOwner) { errorData ->
            popBackStackAndReset()
            // The back stack is popped and reset before the error goes to the handler. The context
            // passed along may be null if the fragment is detached.
            errorHandler.handle(errorData, context)
        }
        
        // Starts loading the subscription once every observer above is attached.
        viewModel.loadSubscription()
    }

    override fun shouldShowBottomBar(): Boolean {
        // The bottom bar stays hidden during this onboarding step.
        return false
    }
    
    override fun onBackPressed(): Boolean {
        analytics.track(Step3Events.backPressed())
        // Pops a single entry, then pushes a fresh sport tab. Returns true to report the press as
        // handled.
        parentFragmentManager.popBackStack()
        
        val sportTabFragment = SportTabFragment.newInstance()
        
        pushFragment(sportTabFragment)
        return true
    }
}
