/*
 * Shows one sport subscription's details from the fragment arguments and lets the user add,
 * replace or delete its avatar. onViewCreated reads the parcelled SubscriptionDTO; if it is
 * missing, it shows an error and leaves the screen, otherwise bindSubscription fills the views.
 * Tapping the avatar either opens the options dialog, when a stored avatar exists, or starts the
 * permission request. A grant launches the picker, and its result goes either through the view
 * model's saveImage or straight to CroppingSportFragment. pendingSubscriberId carries the target
 * id across that permission and picker round trip and is cleared once it is used.
 */
package pl.jalralin.moje.sport.views.subscriptions.details

import app.util3.observeNotNullCopy
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import avatar.AvatarOptionsDialog
import contracts.OpenFileContract
import databinding.SportSubscriptionDetailsBinding
import ui.dialog.DialogConfig
import app.error.ErrorHandler
import events.AvatarEvents
import events.NavigationEvents
import files.AttachmentFiles
import images.ImageLoader
import intents.UriHelper
import navigation.BackPressHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.PermissionCallbacks
import permissions.PermissionRequester
import permissions.PermissionType
import pl.jalralin.moje.R
import pl.jalralin.moje.sport.models.SubscriptionDTO
import pl.jalralin.moje.sport.views.cropping.CroppingSportFragment
import pl.jalralin.moje.views.home.HomeBaseFragment
import storage.AvatarStorage
import navigation.MenuType
import analytics.Analytics
import utils.formatPhoneNumber
import app.ui.ext.onClick
import avatar.AvatarViewModel

class SportSubscriptionDetailsFragment : HomeBaseFragment(), BackPressHandler,
    AvatarOptionsDialog.Listener {

    /**
     * The keys written here must match the ones the lazy properties below read back.
     */
    companion object {
        fun newInstance(
            subscriptionDTO: SubscriptionDTO,
            companyName: String?,
            isParent: Boolean
        ): SportSubscriptionDetailsFragment = SportSubscriptionDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("subscription", subscriptionDTO)
                putString("company_name", companyName)
                putBoolean("is_parent", isParent)
            }
        }
    }

    private val analytics: Analytics by inject()
    private val errorHandler: ErrorHandler by inject()
    private val avatarStore: AvatarStorage by inject()
    private val imageLoader: ImageLoader by inject()
    private val viewModel: AvatarViewModel by viewModel()
    /**
     * On API 33 and later the typed getParcelable is used; older releases use the untyped call
     * with a safe cast, so a value of another type yields null. A null here makes onViewCreated
     * take its error exit.
     */
    private val subscriptionDto: SubscriptionDTO? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    "subscription",
                    SubscriptionDTO::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("subscription") as? SubscriptionDTO
            }
        }
    }
    private val companyName: String? by lazy {
        arguments?.getString("company_name")
    }
    private val isParent: Boolean by lazy {
        // The default of true applies only when there is no arguments bundle; it makes
        // subscriberId null.
        arguments?.getBoolean("is_parent") ?: true
    }

    lateinit var binding: SportSubscriptionDetailsBinding
    /**
     * The picker result callback carries no id, so the id is stored here when the permission flow
     * starts. It is cleared after cropping is opened or the upload is started.
     */
    private var pendingSubscriberId: Long? = null
    /**
     * Kept so the dialog can be dismissed when a new avatar flow starts or when removal finishes.
     */
    private var avatarDialog: AvatarOptionsDialog? = null

    // The parent account has no subscriber id of its own.
    private val subscriberId: Long? by lazy {
        if (isParent) null else subscriptionDto?.subscriptionId
    }

    /**
     * Registered as a property initializer so registration happens before the fragment starts, as
     * the Activity Result API requires. Results go to onFilePickResult.
     */
    private val permissionLauncher =
        registerForActivityResult(OpenFileContract()) { result ->
            onFilePickResult(result)
        }

    /**
     * A grant launches the picker and a denial shows a retry dialog. A permanent denial does
     * nothing.
     */
    private val permissionHelper = PermissionRequester(
        fragment = this,
        permissionType = PermissionType.filePermissions(),
        callbacks = object : PermissionCallbacks {
            override fun onGranted() {
                launchFilePicker()
            }

            override fun onPermanentlyDenied() = Unit

            override fun onDenied() {
                showPermissionDeniedDialog(true)
            }
        }
    )

    override fun getMenuItemId(): Int? = R.id.sport

    /**
     * Only logs the event and returns false in every case.
     */
    override fun onBackPressed(): Boolean {
        analytics.logEvent(NavigationEvents.backPressed())
        return false
    }

    override fun getTabState(): MenuType = MenuType.BACK_TITLE

    override fun getScreenTitle(): String = getString(R.string.subscription_details_screen_title)

    override fun shouldShowBottomBar(): Boolean? = true

    /**
     * Callback from the options dialog: closes it and restarts the permission flow for the given
     * id.
     */
    override fun onSubscriberChanged(subscriberId: Long?) {
        resetAvatarState(subscriberId)
    }

    override fun onAvatarDeleteRequested(subscriberId: Long?) {
        showDeleteAvatarDialog(subscriberId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SportSubscriptionDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * When the DTO is null, bindSubscription is never reached, so binding's views keep their
     * layout defaults.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dto = subscriptionDto
        if (dto == null) {
            errorHandler.showError(context)
            popBackStackAndReset()
            return
        }
        bindSubscription(dto)
    }

    /**
     * The id is stored before request() because a grant can lead straight to launchFilePicker, and
     * the eventual result reads pendingSubscriberId.
     */
    private fun resetAvatarState(subscriberId: Long?) {
        avatarDialog?.dismiss()
        avatarDialog = null
        pendingSubscriberId = subscriberId
        permissionHelper.request()
    }

    /**
     * Each call adds a new observer tied to the view lifecycle. When deleteAvatar emits a non-null
     * value, the dialog is closed and the placeholder icon is restored.
     */
    private fun observeAvatarRemoval(subscriberId: Long?) {
        viewModel.deleteAvatar(subscriberId)
            .observeNotNullCopy(viewLifecycleOwner) {
                avatarDialog?.dismiss()
                avatarDialog = null
                binding.avatarImageView.setImageResource(R.drawable.ic_avatar_add)
            }
    }

    /**
     * The picker intent receives the URI of a fresh file from avatarStore. This is the prepared
     * file that is cropped when the result comes back without a URI.
     */
    private fun launchFilePicker() {
        val context = requireContext()
        permissionLauncher.launch(
            UriHelper.createPickerIntent(
                AttachmentFiles.getUri(context, avatarStore.newPhotoFile())
            )
        )
    }

    private fun onFilePickResult(result: ActivityResult) {
        // A cancelled or failed result returns early and leaves pendingSubscriberId set.
        if (result.resultCode != Activity.RESULT_OK) return

        // A returned URI is passed to the view model first; without one the prepared file is cropped directly.
        if (result.data?.data != null) {
            analytics.logEvent(AvatarEvents.galleryImagePicked())
            // The !! cannot fail here because the check above already ensured the URI is non-null.
            uploadAvatar(result.data?.data!!)
        } else {
            analytics.logEvent(AvatarEvents.photoTaken())
            openCropping(pendingSubscriberId)
            pendingSubscriberId = null
        }
    }

    private fun openCropping(subscriberId: Long?) {
        pushFragment(CroppingSportFragment.newInstance(subscriberId))
    }

    /**
     * Uses this screen's own subscriberId, which is null for a parent. The dialog is shown through
     * n0 with the "avatar_dialog" tag.
     */
    private fun pickAvatar() {
        if (avatarStore.hasAvatar(subscriberId)) {
            avatarDialog = AvatarOptionsDialog(subscriberId, this).apply {
                n0(parentFragmentManager, "avatar_dialog")
            }
        } else {
            analytics.logEvent(AvatarEvents.addAvatarClicked())
            resetAvatarState(subscriberId)
        }
    }

    private fun uploadAvatar(uri: Uri) {
        // The id is copied into a local because the observer runs later, after saveImage emits.
        // Clearing the field on the next lines therefore does not change the cropping target.
        val subscriberId = pendingSubscriberId
        viewModel.saveImage(uri).observeNotNullCopy(viewLifecycleOwner) {
            openCropping(subscriberId)
        }
        pendingSubscriberId = null
    }

    private fun hideWorkPlace() {
        binding.workPlaceTextView.visibility = View.GONE
        binding.workPlaceLabel.visibility = View.GONE
        binding.workPlaceDivider.visibility = View.GONE
    }

    private fun bindSubscription(dto: SubscriptionDTO) {
        binding.ownerNameTextView.text = dto.ownerFullName
        binding.cardNumberTextView.text = dto.subscriptionCardNumber
        binding.emailTextView.text = dto.email
        // A null phone number shows an empty string instead of calling formatPhoneNumber.
        binding.phoneNumberTextView.text = dto.phoneNumber?.formatPhoneNumber() ?: ""
        // A blank value such as "  " counts as missing: the text is cleared and the empty
        // placeholder view is shown.
        if (dto.subscriptionEndDate.isNullOrBlank()) {
            binding.expirationDateTextView.text = ""
            binding.expirationDateEmptyView.visibility = View.VISIBLE
        } else {
            binding.expirationDateTextView.text = dto.subscriptionEndDate
            binding.expirationDateEmptyView.visibility = View.GONE
        }
        // A null or blank companyName hides the label, the value and the divider together.
        if (companyName.isNullOrBlank()) {
            hideWorkPlace()
        } else {
            showWorkPlace()
            binding.workPlaceTextView.text = companyName
        }
        if (dto.subscriptionName.isNullOrBlank()) {
            binding.subscriptionNameTextView.text = ""
            binding.subscrptionNameEmptyView.visibility = View.VISIBLE
        } else {
            binding.subscriptionNameTextView.text = dto.subscriptionName
            binding.subscrptionNameEmptyView.visibility = View.GONE
        }
        // Loads the stored file for subscriberId, or shows the add icon when there is none. This
        // matches the check that pickAvatar makes on tap.
        if (avatarStore.hasAvatar(subscriberId)) {
            imageLoader.load(avatarStore.getAvatarFile(subscriberId), binding.avatarImageView)
        } else {
            binding.avatarImageView.setImageResource(R.drawable.ic_avatar_add)
        }
        binding.avatarImageView.onClick {
            pickAvatar()
        }
    }

    /**
     * If the fragment is detached, context is null and no dialog is shown. The positive button
     * starts removal before it closes the dialog.
     */
    private fun showDeleteAvatarDialog(subscriberId: Long?) {
        context?.let {
            dialogFactory().create(
                context = it,
                config = DialogConfig(
                    iconResource = R.drawable.ic_warning,
                    description = getString(R.string.settings_sport_delete_avatar_dialog),
                    positiveButtonText = getString(R.string.delete),
                    negativeButtonText = getString(R.string.cancel),
                    onPositiveClick = { handle ->
                        observeAvatarRemoval(subscriberId)
                        handle.dismiss()
                    }
                )
            ).show()
        }
    }

    /**
     * Accepting closes the dialog and requests permission again, so a repeated denial can bring
     * this dialog back.
     */
    private fun showPermissionDeniedDialog(allowRetry: Boolean) {
        context?.let { ctx ->
            dialogFactory().create(
                context = ctx,
                config = DialogConfig(
                    iconResource = R.drawable.ic_warning,
                    description = getString(R.string.add_file_permissions_denied),
                    positiveButtonText = getString(R.string.accept),
                    negativeButtonText = getString(R.string.cancel),
                    onPositiveClick = { handle ->
                        handle.dismiss()
                        permissionHelper.request()
                    }
                )
            ).show()
        }
    }

    /**
     * The inverse of hideWorkPlace; it is called before the company name text is set.
     */
    private fun showWorkPlace() {
        binding.workPlaceTextView.visibility = View.VISIBLE
        binding.workPlaceLabel.visibility = View.VISIBLE
        binding.workPlaceDivider.visibility = View.VISIBLE
    }
}
