/*
 * Shows one stored message in detail. The message and its origin come from the arguments bundle
 * built by newInstance, are read lazily, and are bound into the layout in onViewCreated. For each
 * message type it either sets up the action button or renders a barcode from JSON details. Opening
 * a NEW message marks it SEEN through the view model and records an opened action for its origin.
 * Deleting goes through a confirmation dialog that sets the status to DELETED and pops the back
 * stack. If the session is logged out, a PIN login starts first, and a result other than OK closes
 * the host activity.
 */
package messages

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.fragment.base.BaseDashboardFragment
import app.ui.ext.setOnClick
import barcode.BarcodeGenerator
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.zxing.BarcodeFormat
import java.text.SimpleDateFormat
import java.util.Locale
import logging.AppLogger
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import messaging.MessageSource
import pl.jalralin.moje.PzuApplication
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentMessageDetailsBinding
import pl.jalralin.moje.feature.login.pinlogin.PinLoginActivity
import pl.jalralin.moje.feature.notification.CodeNotificationDetails
import pl.jalralin.moje.feature.notification.PZUMessageIntentService
import pl.jalralin.moje.network.model.common.DeepLinkDetails
import pl.jalralin.moje.storage.database.main.entity.MessageActions
import pl.jalralin.moje.storage.database.main.entity.Notification
import app.session.LoggedOutCheck
import ui.dialog.PzuDialogArguments as DialogArguments
import ui.dialog.StandardDialog

class MessageDetailsFragment : BaseDashboardFragment(), KoinComponent {

    private lateinit var binding: FragmentMessageDetailsBinding
    private val viewModel: MessagesViewModel by inject()
    private val pinManager: LoggedOutCheck by inject()
    private val barcodeGenerator: BarcodeGenerator by inject()

    companion object {
        // The keys "message" and "source" must match the ones read in resolveMessage and
        // resolveSource. The Notification is stored as a Parcelable and the source as a
        // Serializable.
        fun newInstance(notification: Notification, type: MessageSource): MessageDetailsFragment {
            return MessageDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("message", notification)
                    putSerializable("source", type)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of the PIN login started in onViewCreated
            1787 -> {
                // Any result other than RESULT_OK, such as a cancelled login, finishes the whole
                // host activity, not just this fragment. Other request codes are ignored.
                if (Activity.RESULT_OK != resultCode) {
                    activity?.finish()
                    return
                }
            }
        }
    }

    /**
     * Lazy, so the arguments are read only on first use. The value is null if the bundle holds no
     * Notification under that key.
     */
    private val message: Notification? by lazy {
        resolveMessage()
    }

    /**
     * Falls back to APPLICATION when the bundle has no source. The source decides which action
     * name is recorded when a NEW message is opened.
     */
    private val source: MessageSource by lazy {
        resolveSource()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_message_details,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starting the login does not stop the binding below. The outcome arrives in
        // onActivityResult under the same request code.
        if (pinManager.isLoggedOut()) {
            startActivityForResult(
                PinLoginActivity.createIntent(requireContext()),
                1787
            )
        }

        binding.notification = message
        // Forces every binding expression to re-evaluate against the notification just set.
        binding.invalidateAll()
        binding.subtitle =
            SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(binding.notification?.date)

        binding.deleteMessageButton.setOnClick { view ->
            onDeleteClicked(view)
        }

        // A null message or an unlisted type leaves the intent button as the layout defines it.
        when (message?.type) {
            "SIMPLE" -> binding.intentButton.visibility = View.GONE
            "WWW" -> binding.intentButton.text = getString(R.string.message_button_intent_www)
            "CODE" -> {
                binding.intentButton.visibility = View.GONE

                // Malformed details JSON is logged and treated as null, so the block below is
                // skipped and the icon and header keep their layout state.
                val codeDetails = try {
                    Gson().fromJson(
                        binding.notification?.details,
                        CodeNotificationDetails::class.java
                    )
                } catch (ex: JsonSyntaxException) {
                    AppLogger.logException(ex)
                    null
                }

                codeDetails?.also {
                    // An unsupported codeType gives a null format from toBarcodeFormat, so nothing
                    // is encoded and the icon is hidden. An IllegalArgumentException from the
                    // generator is logged and also hides the icon.
                    val bitmap = toBarcodeFormat(it.codeType)?.let { format ->
                        try {
                            barcodeGenerator.encode(requireContext(), it.codeContent, format)
                        } catch (ex: IllegalArgumentException) {
                            AppLogger.logException(
                                IllegalStateException("Bład podczas towrzenia kodu $ex")
                            )
                            null
                        }
                    }
                    if (bitmap != null) {
                        binding.icon.setImageBitmap(bitmap)
                        binding.icon.visibility = View.VISIBLE
                    } else {
                        binding.icon.visibility = View.GONE
                    }
                    // The header showing the raw code content becomes visible only when
                    // codeVisible is true. Otherwise it keeps its layout visibility.
                    if (it.codeVisible) {
                        binding.headerView.visibility = View.VISIBLE
                        binding.headerView.text =
                            String.format(getString(R.string.notification_code_details_header_template), it.codeContent)
                    }
                }
            }
            "PHONE" -> binding.intentButton.text = getString(R.string.message_button_intent_phone)
            "CALENDAR" -> binding.intentButton.text = getString(R.string.message_button_intent_calendar)
            "DEEP_LINK" -> binding.intentButton.text = getString(R.string.message_deep_link_more)
        }
        // The listener is attached for every type, even though SIMPLE and CODE hide the button.
        binding.intentButton.setOnClick { view ->
            onIntentClicked(view)
        }

        try {
            // Only a NEW message is updated. If the notification is null, the !! throws here and
            // the outer catch logs it, so view setup finishes without crashing.
            if (binding.notification!!.status == "NEW") {
                viewModel.updateStatus(binding.notification!!.id, "SEEN")
                try {
                    // Any source other than APPLICATION or NOTIFICATION yields null, and the
                    // trailing !! throws into the inner catch, so no action is stored. Actions are
                    // created with state NOT_SEND and the current epoch milliseconds as a string.
                    viewModel.handleAction(
                        (if (source == MessageSource.APPLICATION) {
                            MessageActions(
                                binding.notification!!.gid,
                                "INBOX_OPENED",
                                System.currentTimeMillis().toString(),
                                "NOT_SEND"
                            )
                        } else if (source == MessageSource.NOTIFICATION) {
                            MessageActions(
                                binding.notification!!.gid,
                                "NOTIFY_OPENED",
                                System.currentTimeMillis().toString(),
                                "NOT_SEND"
                            )
                        } else {
                            null
                        })!!
                    )
                } catch (ex: Exception) {
                    AppLogger.logException(
                        IllegalStateException("Nie udalo sie dodac akcji $ex")
                    )
                }
            }
        } catch (ex: Exception) {
            AppLogger.logException(
                IllegalStateException("Nie udalo sie zaktualizowac statusu $ex")
            )
        }
    }

    override fun getTitle(): String? = null

    override fun getSelectedItemId(): Int? = null

    override fun getScreenState(): NavigationType = NavigationType.BACK_ICONS

    override fun shouldShowLoader(): Boolean = false

    /**
     * Maps code type names to ZXing formats with case-sensitive matching. An unknown name is
     * logged and returns null, which hides the barcode icon.
     */
    private fun toBarcodeFormat(code: String): BarcodeFormat? {
        return when (code) {
            "QR" -> BarcodeFormat.QR_CODE
            "EAN8" -> BarcodeFormat.EAN_8
            "UPCA" -> BarcodeFormat.UPC_A
            "EAN13" -> BarcodeFormat.EAN_13
            "CODE128" -> BarcodeFormat.CODE_128
            "CODE39" -> BarcodeFormat.CODE_39
            else -> {
                AppLogger.logException(IllegalStateException("Wrong code type"))
                return null
            }
        }
    }

    private fun resolveMessage(): Notification? {
        // From API 33 the typed getParcelable overload is used. On older versions the result is
        // cast with as?, which gives null when the stored object is not a Notification.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments?.getParcelable("message", Notification::class.java)
        else
            arguments?.getParcelable<Parcelable>("message") as? Notification
    }

    private fun resolveSource(): MessageSource {
        val type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arguments?.getSerializable("source", MessageSource::class.java)
            else
                arguments?.getSerializable("source") as? MessageSource
        return type ?: MessageSource.APPLICATION
    }

    private fun onDeleteClicked(view: View?) {
        showDeleteDialog()
    }

    private fun onIntentClicked(view: View?) {
        // DEEP_LINK details are parsed as DeepLinkDetails and passed to the dashboard activity. A
        // null parse result or a missing dashboardActivity does nothing, and malformed JSON is
        // logged.
        if (message?.type == "DEEP_LINK") {
            try {
                val deepLink = Gson().fromJson(
                    message?.details,
                    DeepLinkDetails::class.java
                )
                deepLink?.let { dashboardActivity?.handleDeepLink(it) }
            } catch (ex: JsonSyntaxException) {
                AppLogger.logError("Nie udało się sparsowac notyfikacji", ex, true)
            }
        } else {
            // Every other type is handed to the message intent service through the application
            // context. The extra is always tagged APPLICATION, whatever source this screen was
            // opened with.
            PzuApplication.instance.startService(
                Intent(
                    PzuApplication.instance,
                    PZUMessageIntentService::class.java
                ).apply {
                    putExtra("notification", binding.notification!!)
                    putExtra("source", MessageSource.APPLICATION)
                }
            )
        }
    }

    private fun showDeleteDialog() {
        // Returns without showing anything when the fragment is detached, because the dialog needs
        // a context.
        val ctx = context ?: return
        dialogHelper.createDialog(
            ctx,
            DialogArguments(
                iconDrawableId = R.drawable.ic_delete_big,
                message = getString(R.string.message_details_delete),
                primaryButtonText = ctx.getString(R.string.message_details_delete_yes),
                secondaryButtonText = getString(R.string.message_details_delete_no),
                primaryButtonAction = { dialog ->
                    onDeleteConfirmed(dialog)
                },
                isCancelable = true
            )
        ).show()
    }

    private fun onDeleteConfirmed(dialog: StandardDialog) {
        dialog.dismiss()
        // The status change goes through the view model before the back stack is popped, which
        // returns to the previous screen.
        viewModel.updateStatus(binding.notification!!.id, "DELETED")
        activity?.supportFragmentManager?.popBackStack()
    }
}
