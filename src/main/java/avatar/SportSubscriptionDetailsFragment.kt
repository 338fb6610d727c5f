/*
 * Shows the details of one sport subscription and lets the user change or remove the subscriber's
 * avatar photo. newInstance packs the subscription and its flags into the arguments bundle, lazy
 * properties read them back, and onViewCreated hands the subscription to bindSubscription, whose
 * section binders show or hide each row and button. Tapping the avatar either opens
 * SportAvatarDialog, whose callbacks come back through changeAvatar and deleteAvatar, or goes
 * straight to selectSubscriber. That stores pendingSubscriberId, asks for media permission and
 * launches the picker, whose result leads to CroppingFragment. The pay and renew buttons open the
 * payment activity with the whole payable list.
 */
package avatar

import app.analytics2.EventLogger
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import branotor.SportAvatarDialog
import app.avatar.AvatarFileStore
import app.fragment.base.BaseDashboardFragment
import app.card2.CardNumberDialogFragment
import androidx.core.content.ContextCompat
import app.sport.cropping.CroppingFragment
import app.sport.model.PartyType
import util.date.DateUtils
import ui.dialog.PzuDialogArguments as DialogArguments
import app.error.ErrorHandler
import app.util3.formatGroupedDigits
import app.util3.observeNotNull
import app.files.FileUriProvider
import app.card.CardNumberFormatter
import avatar2.AvatarLoader
import app.intent.ActivityNavigator
import app.intent.IntentHelper
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import subscription.describePaymentDue
import permission.PermissionCallback
import permission.PermissionChecker
import permission.PermissionRequest
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportSubscriptionDetailsBinding
import pl.jalralin.moje.network.model.sport.SubscriptionDTO
import app.arguments.SportPaymentArguments
import app.arguments.SportSubscription
import initial.SportInitialFragment
import toolbar.ToolbarHost
import sport.codes.MySubscriptionsLabels
import sport.codes.SubscriptionInfoLabels
import app.ui.ext.setOnClick

class SportSubscriptionDetailsFragment : BaseDashboardFragment(),
    ToolbarHost,
    SportAvatarDialog.AvatarListener {

    /**
     * Kept so it can be dismissed when the user picks change or when a removal finishes; it is
     * reset to null each time.
     */
    private var avatarDialog: SportAvatarDialog? = null

    /**
     * Carries the subscriber id across the permission request and the external picker activity:
     * selectSubscriber sets it and the picker result reads it and then clears it.
     */
    private var pendingSubscriberId: Long? = null

    override fun getTitle(): String = getString(R.string.sport_subscription_details_title)

    /**
     * Only logs the back event; returning false adds no handling of its own.
     */
    override fun onBackPressed(): Boolean {
        analyticsTracker.setEventSink(SubscriptionInfoLabels.INSTANCE.backLabel)
        return false
    }

    override fun shouldShowLoader() = false

    override fun getScreenState(): NavigationType = NavigationType.BACK_TITLE

    override fun getSelectedItemId() = null

    lateinit var binding: FragmentSportSubscriptionDetailsBinding

    private val analyticsTracker: EventLogger by inject()

    private val errorHandler: ErrorHandler by inject()

    private val avatarRepository: AvatarFileStore by inject()

    private val imageLoader: AvatarLoader by inject()

    private val paymentNavigator: ActivityNavigator by inject()

    private val pickerIntentFactory: IntentHelper by inject()

    private val cardNumberFormatter: CardNumberFormatter by inject()

    private val viewModel: AvatarViewModel by viewModel()

    /**
     * On API 33 and above this uses the typed getParcelable; below that it uses the deprecated
     * untyped call and a safe cast. It is null when there are no arguments, the key is missing or
     * the value is another type, and onViewCreated treats null as an error.
     */
    private val subscription by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(KEY_SUBSCRIPTION, SubscriptionDTO::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>(KEY_SUBSCRIPTION) as? SubscriptionDTO
            }
        }
    }

    private val companyName by lazy {
        arguments?.getString(KEY_COMPANY_NAME)
    }

    /**
     * Defaults to true only when there is no arguments bundle; if the bundle exists but lacks the
     * key, Bundle.getBoolean returns false.
     */
    private val isParent by lazy {
        arguments?.getBoolean(KEY_IS_PARENT) ?: true
    }

    /**
     * Empty when there are no arguments or the key is absent, since getParcelableArrayList returns
     * null then. An empty list hides both the pay and renew buttons.
     */
    private val allPayableSubscriptions by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArrayList(
                    KEY_ALL_PAYABLE_SUBSCRIPTIONS,
                    SportSubscription::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList<SportSubscription>(KEY_ALL_PAYABLE_SUBSCRIPTIONS)
            }
        } ?: emptyList()
    }

    /**
     * Null for a parent, so every avatar lookup, the avatar dialog and cropping then use a null
     * id. Otherwise it is the subscription's subscriptionId.
     */
    private val subscriberId by lazy {
        if (isParent) null else subscription?.subscriptionId
    }

    private val isPayable by lazy {
        arguments?.getBoolean(KEY_IS_PAYABLE) ?: false
    }

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED. A cancelled result is ignored and leaves pendingSubscriberId
     * set.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult

            // A returned data Uri means a picked image: it is logged as a library choice and
            // uploaded before cropping. Without one, the result is logged with the take-photo
            // label and cropping opens directly with the pending id.
            val imageUri = result.data?.data
            if (imageUri != null) {
                analyticsTracker.setEventSink(MySubscriptionsLabels.INSTANCE.chooseFromLibraryLabel)
                uploadAvatar(imageUri)
                return@registerForActivityResult
            }

            analyticsTracker.setEventSink(MySubscriptionsLabels.INSTANCE.takePhotoLabel)
            openSubscriber(pendingSubscriberId)
            pendingSubscriberId = null
        }

    /**
     * Media permission gate for the picker. A grant launches it, the rationale callback does
     * nothing, and a denial shows the dialog that offers app settings.
     */
    private val subscriptionActionController = PermissionRequest(
        this,
        PermissionChecker.create(),
        listener = object : PermissionCallback {
            override fun onGranted() {
                launchImagePicker()
            }

            override fun onShowRationale() {
            }

            override fun onDenied() {
                showLoadErrorDialog()
            }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSportSubscriptionDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Without a readable subscription there is nothing to bind, so an error dialog is shown and
     * the fragment pops itself off the back stack.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentSubscription = subscription
        if (currentSubscription == null) {
            errorHandler.showErrorDialog(context)
            popBackStack()
            return
        }

        bindSubscription(currentSubscription)
    }

    /**
     * AvatarListener callback from SportAvatarDialog; it follows the same permission and picker
     * path as the first-photo case.
     */
    override fun changeAvatar(subscriberId: Long?) {
        selectSubscriber(subscriberId)
    }

    /**
     * AvatarListener callback; removal runs only after the confirmation dialog.
     */
    override fun deleteAvatar(subscriberId: Long?) {
        showAvatarRemoveDialog(subscriberId)
    }

    private fun showWorkPlace() {
        binding.workPlaceTextView.visibility = View.VISIBLE
        binding.workPlaceLabel.visibility = View.VISIBLE
        binding.workPlaceDivider.visibility = View.VISIBLE
    }

    private fun hideWorkPlace() {
        binding.workPlaceTextView.visibility = View.GONE
        binding.workPlaceLabel.visibility = View.GONE
        binding.workPlaceDivider.visibility = View.GONE
    }

    /**
     * Runs from the removal confirmation. Each non-null emission dismisses any avatar dialog and
     * resets the image to the placeholder.
     */
    private fun observeSubscriber(subscriberId: Long?) {
        viewModel.loadAvatarById(subscriberId).observeNotNull(viewLifecycleOwner) {
            avatarDialog?.dismiss()
            avatarDialog = null
            binding.avatarImageView.setImageResource(R.drawable.ic_placeholder_subscription)
        }
    }

    /**
     * The chooser intent gets a content Uri for the store's temporary avatar file.
     */
    private fun launchImagePicker() {
        pickImageLauncher.launch(
            pickerIntentFactory.createImageChooser(
                FileUriProvider.getUri(
                    requireContext(),
                    avatarRepository.tempAvatarFile()
                )
            )
        )
    }

    private fun openSubscriber(subscriberId: Long?) {
        openFragment(CroppingFragment.newInstance(subscriberId))
    }

    /**
     * With a stored avatar, this shows the dialog offering change or delete. Otherwise it logs the
     * add-photo event and starts selection straight away.
     */
    private fun changeAvatar() {
        if (avatarRepository.hasAvatar(subscriberId)) {
            avatarDialog = SportAvatarDialog(
                subscriberId,
                this
            ).also { dialog ->
                dialog.show(parentFragmentManager, "avatar_dialog")
            }
            return
        }
        analyticsTracker.setEventSink(MySubscriptionsLabels.INSTANCE.addPhotoLabel)
        selectSubscriber(subscriberId)
    }

    /**
     * The pending id is copied into a local before the field is cleared, because the observer
     * fires later. Example: pending 42 gives local 42 and field null, and the emission opens
     * cropping for 42.
     */
    private fun uploadAvatar(path: Uri) {
        val uploadedAvatarSubscriberId = pendingSubscriberId
        viewModel.loadAvatar(path).observeNotNull(viewLifecycleOwner) {
            openSubscriber(uploadedAvatarSubscriberId)
        }
        pendingSubscriberId = null
    }

    /**
     * Fills the header fields, work place, name, avatar and click handler, then delegates each
     * payment section to its own binder.
     */
    private fun bindSubscription(subscription: SubscriptionDTO) {
        binding.statusText.text = subscription.ownerFullName

        binding.dateText.text = cardNumberFormatter.formatCardNumber(subscription.subscriptionCardNumber)

        binding.descriptionText.text = subscription.email

        // A missing phone number gives an empty string rather than "null".
        binding.priceText.text = subscription.phoneNumber?.formatGroupedDigits().orEmpty()

        // The work place row appears only when the company name is non-blank, the user is the
        // parent, and the payment subscription marks them as payer; a null payer hides it.
        if (!companyName.isNullOrBlank() && isParent && subscription.paymentSubscription?.payer == true) {
            showWorkPlace()
            binding.workPlaceTextView.text = companyName
        } else {
            hideWorkPlace()
        }

        // A blank or missing name clears the text and shows the empty-state view instead.
        if (subscription.subscriptionName.isNullOrBlank()) {
            binding.infoText.text = ""
            binding.subscrptionNameEmptyView.visibility = View.VISIBLE
        } else {
            binding.infoText.text = subscription.subscriptionName
            binding.subscrptionNameEmptyView.visibility = View.GONE
        }

        // Falls back to the placeholder when no avatar file exists for subscriberId.
        if (avatarRepository.hasAvatar(subscriberId)) {
            imageLoader.loadAvatar(avatarRepository.avatarFile(subscriberId), binding.avatarImageView)
        } else {
            binding.avatarImageView.setImageResource(R.drawable.ic_placeholder_subscription)
        }

        binding.avatarImageView.setOnClick {
            changeAvatar()
        }

        // Each binder sets its views' visibility in both directions, so binding again replaces
        // earlier state rather than adding to it.
        bindPaymentCycle(subscription)
        bindNextPayment(subscription)
        bindStatus(subscription)
        bindPayButton(subscription)
        bindRenewButton(subscription)
        bindResignButton(subscription)
        bindBottomInfo(subscription)
    }

    /**
     * Chooses at most one bottom message; the when checks branches in order and the first match
     * wins. Despite its name, cycleInDays holds a date: now plus the cycle length.
     */
    private fun bindBottomInfo(subscription: SubscriptionDTO) {
        val paymentSubscription = subscription.paymentSubscription
        val cycleInDays = paymentSubscription?.cycleInDays?.let { cycle ->
            DateUtils.nowDateTime().plusDays(cycle.toLong())
        }
        // An unparsable or missing end date gives null, which disables only the first branch.
        val subscriptionEndDate = DateUtils.parseAnyDate(subscription.subscriptionEndDate)?.let { date ->
            DateUtils.toLocalDateTime(date)
        }

        // Example: active individual plan, cycle 30 and end date 10 days away; now+30 is after the
        // end date, so the cycle-failed message wins even when the third branch would also match.
        val messageRes = when {
            paymentSubscription?.paymentSubscriptionActive == true &&
                    subscription.customerPaymentType == PartyType.INDIVIDUAL &&
                    cycleInDays != null &&
                    subscriptionEndDate != null &&
                    cycleInDays.isAfter(subscriptionEndDate) -> R.string.sport_subscription_details_cycle_failed_message

            // Non-payable with an unordered payment shows the same failure text; paymentOrdered ==
            // false excludes null.
            paymentSubscription?.paymentSubscriptionActive == true &&
                    subscription.customerPaymentType == PartyType.INDIVIDUAL &&
                    !isPayable &&
                    paymentSubscription.paymentOrdered == false -> R.string.sport_subscription_details_cycle_failed_message

            // The payable counterpart of the previous branch tells the user to pay from the
            // dashboard.
            paymentSubscription?.paymentSubscriptionActive == true &&
                    paymentSubscription.paymentOrdered == false &&
                    subscription.customerPaymentType == PartyType.INDIVIDUAL &&
                    isPayable ->
                R.string.sport_subscription_details_payment_in_your_dashboard_message

            else -> null
        }

        // Text and icon are hidden together when no branch matched.
        binding.bottomInfoTextView.visibility = if (messageRes == null) View.GONE else View.VISIBLE
        binding.bottomInfoIconView.visibility = if (messageRes == null) View.GONE else View.VISIBLE
        binding.bottomInfoTextView.text = messageRes?.let { getString(it) }.orEmpty()

    }


    /**
     * Status is shown only for individual customers. Active is mapped three ways: true, false, or
     * null when there is no payment subscription or no value.
     */
    private fun bindStatus(subscription: SubscriptionDTO) {
        if (subscription.customerPaymentType != PartyType.INDIVIDUAL) {
            binding.statusLabel.visibility = View.GONE
            binding.statusTextView.visibility = View.GONE
            binding.statusDivider.visibility = View.GONE
            return
        }

        binding.statusLabel.visibility = View.VISIBLE
        binding.statusTextView.visibility = View.VISIBLE
        binding.statusDivider.visibility = View.VISIBLE

        val statusTextRes = when (subscription.paymentSubscription?.paymentSubscriptionActive) {
            true -> R.string.sport_subscription_details_active
            false -> R.string.sport_subscription_details_inactive
            null -> R.string.sport_subscription_details_cycle_empty
        }
        // Color follows the same three cases as the text: success, error, and hint for null.
        val statusColorRes = when (subscription.paymentSubscription?.paymentSubscriptionActive) {
            true -> R.color.success
            false -> R.color.error
            null -> R.color.hint
        }

        binding.statusTextView.text = getString(statusTextRes)
        binding.statusTextView.setTextColor(
            ContextCompat.getColor(
                binding.statusTextView.context,
                statusColorRes
            )
        )
    }


    /**
     * Hidden for non-individual customers; describePaymentDue formats the text from a possibly
     * null payment subscription.
     */
    private fun bindNextPayment(subscription: SubscriptionDTO) {
        if (subscription.customerPaymentType != PartyType.INDIVIDUAL) {
            binding.nextPaymentLabel.visibility = View.GONE
            binding.nextPaymentTextView.visibility = View.GONE
            binding.nextPaymentDivider.visibility = View.GONE
            return
        }

        binding.nextPaymentLabel.visibility = View.VISIBLE
        binding.nextPaymentTextView.visibility = View.VISIBLE
        binding.nextPaymentDivider.visibility = View.VISIBLE

        binding.nextPaymentTextView.text =
            describePaymentDue(subscription.paymentSubscription, binding.nextPaymentTextView.context)
    }

    /**
     * Shows the cycle in days through a format string, or the empty-cycle text when the payment
     * subscription or its cycle is null.
     */
    private fun bindPaymentCycle(subscription: SubscriptionDTO) {
        if (subscription.customerPaymentType != PartyType.INDIVIDUAL) {
            binding.paymentCycleLabel.visibility = View.GONE
            binding.paymentCycleTextView.visibility = View.GONE
            binding.paymentCycleDivider.visibility = View.GONE
            return
        }
        val paymentSubscription = subscription.paymentSubscription
        binding.paymentCycleLabel.visibility = View.VISIBLE
        binding.paymentCycleTextView.visibility = View.VISIBLE
        binding.paymentCycleDivider.visibility = View.VISIBLE
        binding.paymentCycleTextView.text =
            paymentSubscription?.cycleInDays?.let { getString(R.string.sport_subscription_details_cycle, it) }
                ?: getString(R.string.sport_subscription_details_cycle_empty)
    }

    /**
     * Comparing active to null lets both active and inactive plans qualify, but the payment must
     * already be ordered. The click listener is set even while the button is hidden.
     */
    private fun bindPayButton(subscription: SubscriptionDTO) {
        val currentPaymentSubscription = subscription.paymentSubscription

        val shouldShow = isPayable &&
                subscription.customerPaymentType == PartyType.INDIVIDUAL &&
                currentPaymentSubscription?.paymentSubscriptionActive != null &&
                currentPaymentSubscription.paymentOrdered == true &&
                allPayableSubscriptions.isNotEmpty()

        binding.payButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
        binding.payButton.setOnClick { openPayment(isRenew = false) }
    }

    /**
     * Unlike pay and resign, this has no customer-type check; it needs only payable, renewable and
     * a non-empty list.
     */
    private fun bindRenewButton(subscription: SubscriptionDTO) {
        val currentPaymentSubscription = subscription.paymentSubscription
        val shouldShow = isPayable &&
                currentPaymentSubscription?.renewable == true &&
                allPayableSubscriptions.isNotEmpty()

        binding.renewSubscriptionButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
        binding.renewSubscriptionButton.setOnClick { openPayment(isRenew = true) }
    }

    /**
     * Resigning needs an individual customer with an active, ordered and cancelable payment
     * subscription; any null among these hides the button.
     */
    private fun bindResignButton(subscription: SubscriptionDTO) {
        val currentPaymentSubscription = subscription.paymentSubscription
        val shouldShow = isPayable &&
                subscription.customerPaymentType == PartyType.INDIVIDUAL &&
                currentPaymentSubscription?.paymentSubscriptionActive == true &&
                currentPaymentSubscription.paymentOrdered == true &&
                currentPaymentSubscription.cancelable == true

        binding.resignButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
        binding.resignButton.setOnClick { showCancelDialog(subscription) }
    }

    /**
     * The confirmation dialog is shown with the card number, and confirming leads to
     * onSubscriptionCancelled.
     */
    private fun showCancelDialog(subscriptionDTO: SubscriptionDTO) {
        CardNumberDialogFragment.newInstance(subscriptionDTO.subscriptionCardNumber)
            .apply {
                setOnConfirmListener { onSubscriptionCancelled() }
            }
            .show(childFragmentManager, "cancel_subscription_dialog_tag")
    }

    /**
     * Navigation is cleared before the initial sport screen opens, and the toolbar title is set to
     * match it.
     */
    private fun onSubscriptionCancelled() {
        getDashboardActivity()?.clearNavigation()
        openFragment(SportInitialFragment.newInstance())
        setToolbarTitle(getString(R.string.navigation_sport))
    }

    /**
     * Both buttons pass the whole payable list; only the renew flag differs.
     */
    private fun openPayment(isRenew: Boolean) {
        paymentNavigator.openSportPayment(
            activity,
            SportPaymentArguments(allPayableSubscriptions, isRenew)
        )
    }

    /**
     * Returns silently when detached. Confirming starts the avatar load observed by
     * observeSubscriber, then closes the dialog.
     */
    private fun showAvatarRemoveDialog(subscriberId: Long?) {
        val context = context ?: return

        val message = getString(R.string.sport_remove_photo_content)
        val primaryButtonText = getString(R.string.general_delete)
        val secondaryButtonText = getString(R.string.general_cancel)

        dialogHelper
            .createDialog(
                context = context,
                arguments = DialogArguments(
                    iconDrawableId = R.drawable.ic_question_24,
                    message = message,
                    primaryButtonText = primaryButtonText,
                    secondaryButtonText = secondaryButtonText,
                    primaryButtonAction = { dialog ->
                        observeSubscriber(subscriberId)
                        dialog.dismiss()
                    }
                )
            )
            .show()
    }

    /**
     * Shown when media permission is denied; the primary button opens the app's system settings
     * through IntentHelper.
     */
    private fun showLoadErrorDialog(shouldRetry: Boolean = true) {
        val context = context ?: return

        val message = getString(R.string.error_permission_media_description)
        val primaryButtonText = getString(R.string.error_permission_go_to_settings)
        val secondaryButtonText = getString(R.string.error_permission_not_now)

        dialogHelper
            .createDialog(
                context = context,
                arguments = DialogArguments(
                    iconDrawableId = R.drawable.ic_question_24,
                    message = message,
                    primaryButtonText = primaryButtonText,
                    secondaryButtonText = secondaryButtonText,
                    primaryButtonAction = { dialog ->
                        pickerIntentFactory.openAppSettings(context)
                        dialog.dismiss()
                    }
                )
            )
            .show()
    }

    /**
     * Any open avatar dialog is closed first. The id is stored before request() so it is in place
     * whenever onGranted launches the picker.
     */
    private fun selectSubscriber(subscriberId: Long?) {
        avatarDialog?.dismiss()
        avatarDialog = null
        pendingSubscriberId = subscriberId
        subscriptionActionController.request()
    }

    /**
     * Argument keys shared by newInstance and the lazy readers; they must stay in step.
     */
    companion object {
        private const val KEY_SUBSCRIPTION = "subscription"
        private const val KEY_COMPANY_NAME = "company_name"
        private const val KEY_IS_PARENT = "is_parent"
        private const val KEY_ALL_PAYABLE_SUBSCRIPTIONS = "all_payable_subscriptions_extra"
        private const val KEY_IS_PAYABLE = "is_payable"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList accepts only
         * ArrayList.
         */
        fun newInstance(
            subscriptionDTO: SubscriptionDTO,
            companyName: String?,
            isParent: Boolean,
            isPayable: Boolean,
            allPayableSubscriptions: List<SportSubscription>
        ): SportSubscriptionDetailsFragment {
            return SportSubscriptionDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_SUBSCRIPTION, subscriptionDTO)
                    putString(KEY_COMPANY_NAME, companyName)
                    putBoolean(KEY_IS_PARENT, isParent)
                    putBoolean(KEY_IS_PAYABLE, isPayable)
                    putParcelableArrayList(KEY_ALL_PAYABLE_SUBSCRIPTIONS, ArrayList(allPayableSubscriptions))
                }
            }
        }
    }
}
