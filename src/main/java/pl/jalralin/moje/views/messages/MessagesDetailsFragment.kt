/*
 * Shows one inbox message and lets the user act on it or delete it. The Notification and
 * MessageSource are read lazily from the arguments that newInstance fills in. onViewCreated binds
 * the message and its formatted date, then labels or hides the action button by message type; for
 * CODE messages it also draws a barcode from JSON details. If the user is signed out, PIN login
 * starts, and the host activity finishes unless login returns OK. The last setup step marks a NEW
 * message as SEEN and records how it was opened. Deleting sets the status to DELETED and pops the
 * back stack.
 */
package pl.jalralin.moje.views.messages

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import fz.MessageRepository
import messaging.MessageSource
import org.koin.core.component.inject
import com.journeyapps.barcodescanner.BarcodeEncoder
import app.ui.ext.onClick
import logging.AppLogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import pl.jalralin.moje.databinding.FragmentMessageDetailsBinding
import pl.jalralin.moje.PzuApplication
import pl.jalralin.moje.R
import pl.jalralin.moje.core.service.PZUMessageIntentService
import pl.jalralin.moje.models.CodeNotificationDetails
import pl.jalralin.moje.models.DeepLinkDetails
import pl.jalralin.moje.models.MessageActions
import pl.jalralin.moje.models.Notification
import pl.jalralin.moje.models.usermanager.UserStateProvider
import pl.jalralin.moje.views.home.HomeBaseFragment
import pl.jalralin.moje.views.pinLogin.PINLoginActivity
import org.koin.core.component.KoinComponent
import navigation.MenuType
import ui.dialog.DialogConfig
import com.google.zxing.BarcodeFormat

internal class MessagesDetailsFragment : HomeBaseFragment(), KoinComponent {

    override fun getMenuItemId(): Int? = null

    override fun getTabState(): MenuType = MenuType.BACK_ICONS

    override fun getScreenTitle(): String? = null

    private val messageRepository: MessageRepository by inject()
    private val userStateProvider: UserStateProvider by inject()
    private val barcodeEncoder: BarcodeEncoder by inject()
    /**
     * Null when there are no arguments or "message" holds no Notification. On API 33 and up the
     * typed getter is used; older versions cast the untyped result.
     */
    private val notification: Notification? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("message", Notification::class.java)
            } else {
                it.getParcelable<Parcelable>("message") as? Notification
            }
        }
    }
    /**
     * Falls back to APPLICATION when the "source" argument is absent or is not a MessageSource.
     */
    private val source: MessageSource by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("source", MessageSource::class.java)
            } else {
                it.getSerializable("source") as? MessageSource
            }
        } ?: MessageSource.APPLICATION
    }
    /**
     * Assigned in onCreateView, so it may only be read from onCreateView onward.
     */
    private lateinit var binding: FragmentMessageDetailsBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any login result other than OK, including a cancel, closes the host activity. Results
        // for other request codes are ignored.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message_details, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Login is launched without stopping this method, so the message is bound and marked SEEN
        // underneath the login screen.
        if (userStateProvider.isUserSignedOut()) {
            startActivityForResult(
                PINLoginActivity.newIntent(requireContext()),
                LOGIN_REQUEST_CODE,
            )
        }
        binding.setMessage(notification)
        // Applies the pending binding to the views now rather than on the next frame.
        binding.executePendingBindings()
        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val currentDateTime = sdf.format(binding.message?.date)
        binding.setDate(currentDateTime)
        binding.deleteMessageButton.onClick {
            showDeleteDialog()
        }

        // Types not listed keep the button as the layout defines it. SIMPLE and CODE hide it
        // because they have no action to start.
        when (notification?.type) {
            "SIMPLE" -> {
                binding.intentButton.visibility = View.GONE
            }
            "WWW" -> {
                binding.intentButton.setText(getString(R.string.open))
            }
            "CODE" -> {
                binding.intentButton.visibility = View.GONE
                var codeNotificationDetails: CodeNotificationDetails? = null
                // Malformed JSON is only logged; the null result skips the whole barcode section.
                try {
                    codeNotificationDetails =
                        Gson().fromJson(binding.message?.details, CodeNotificationDetails::class.java)
                } catch (e: JsonSyntaxException) {
                    AppLogger.logThrowable(e)
                }
                if (codeNotificationDetails != null) {
                    var bitmap: Bitmap? = null
                    // An unsupported code type gives null, so no bitmap is built and the image is
                    // hidden below.
                    val codeFormat: BarcodeFormat? = parseCodeFormat(codeNotificationDetails.codeType)
                    try {
                        if (codeFormat != null) bitmap = barcodeEncoder.generateBitmap(requireContext(), codeNotificationDetails.codeContent, codeFormat)
                    } catch (e: IllegalArgumentException) {
                        AppLogger.logMessage("B\u0142ad podczas towrzenia kodu $e")
                    }
                    if (bitmap != null) {
                        binding.codeImage.setImageBitmap(bitmap)
                        binding.codeImage.visibility = View.VISIBLE
                    } else {
                        binding.codeImage.visibility = View.GONE
                    }
                    // The code text is shown only when codeVisible is set; otherwise it keeps the
                    // layout's visibility.
                    if (codeNotificationDetails.codeVisible) {
                        binding.codeText.visibility = View.VISIBLE
                        val carType = getString(R.string.code)
                        // R.string.code is a format string into which the code content is
                        // inserted.
                        val text = String.format(carType, codeNotificationDetails.codeContent)
                        binding.codeText.text = text
                    }
                }
            }
            "PHONE" -> {
                binding.intentButton.setText(getString(R.string.call))
            }
            "CALENDAR" -> {
                binding.intentButton.setText(getString(R.string.add_to_calendar))
            }
            "DEEP_LINK" -> {
                binding.intentButton.setText(getString(R.string.check))
            }
        }

        binding.intentButton.onClick {
            // DEEP_LINK details are parsed into DeepLinkDetails and passed to the home activity.
            // Every other type is handed to PZUMessageIntentService together with the message.
            if (notification?.type == "DEEP_LINK") {
                try {
                    val deepLink =
                        Gson().fromJson(notification?.details, DeepLinkDetails::class.java)
                    deepLink?.let { getHomeActivity()?.handleDeepLink(it) }
                } catch (e: JsonSyntaxException) {
                    AppLogger.logError("Nie uda\u0142o si\u0119 sparsowac notyfikacji", e, true)
                }
            } else {
                // The application context is used for the intent and the service start, so
                // starting the service does not go through the fragment's activity.
                val intent = Intent(PzuApplication.appContext(), PZUMessageIntentService::class.java).apply {
                    this.putExtra("notification", binding.message!!)
                    // The source is always sent as APPLICATION here, whatever source this screen
                    // was opened with.
                    this.putExtra("source", MessageSource.APPLICATION)
                }
                PzuApplication.appContext().startService(intent)
            }
        }

        // Marks a new message as seen and records how it was opened.
        try {
            // Returning here is safe because this is the last step of onViewCreated. Only NEW
            // messages pass, so reopening a SEEN message records no second event.
            if (binding.message!!.status != "NEW") return
            // The status update comes first. If it throws, the outer catch logs it and no action
            // is recorded.
            messageRepository.updateStatus(binding.message!!.id, "SEEN")
            try {
                // The event name depends on the source. Any other source yields null, the !! below
                // throws, and the inner catch logs it; the status has already changed to SEEN.
                val messageActions = when {
                    source == MessageSource.APPLICATION -> {
                        // The timestamp is the epoch time in milliseconds stored as a string, and
                        // status NOT_SEND marks the action as not yet sent.
                        MessageActions(
                            notificationId = binding.message!!.gid,
                            event = "INBOX_OPENED",
                            timestamp = System.currentTimeMillis().toString(),
                            status = "NOT_SEND",
                        )
                    }
                    source == MessageSource.NOTIFICATION -> {
                        MessageActions(
                            notificationId = binding.message!!.gid,
                            event = "NOTIFY_OPENED",
                            timestamp = System.currentTimeMillis().toString(),
                            status = "NOT_SEND",
                        )
                    }
                    else -> null
                }
                messageRepository.addAction(messageActions!!)
            } catch (e: Exception) {
                AppLogger.logMessage("Nie udalo sie dodac akcji $e")
            }
        } catch (e: Exception) {
            AppLogger.logMessage("Nie udalo sie zaktualizowac statusu $e")
        }
    }

    /**
     * Case-sensitive exact match: "QR" maps to QR_CODE, while "qr" or any unknown value is logged
     * and returns null.
     */
    private fun parseCodeFormat(codeType: String): BarcodeFormat? {
        return when (codeType) {
            "QR" -> BarcodeFormat.QR_CODE
            "EAN8" -> BarcodeFormat.EAN_8
            "UPCA" -> BarcodeFormat.UPC_A
            "EAN13" -> BarcodeFormat.EAN_13
            "CODE128" -> BarcodeFormat.CODE_128
            "CODE39" -> BarcodeFormat.CODE_39
            else -> {
                AppLogger.logMessage("Wrong code type")
                null
            }
        }
    }

    private fun showDeleteDialog() {
        // Nothing is shown if the fragment is no longer attached to a context.
        val ctx = context ?: return
        // On confirm the dialog closes, the message is marked DELETED rather than removed, and the
        // screen pops back. Cancel or dismissing the dialog changes nothing.
        getDialogFactory()
            .create(
                ctx,
                DialogConfig(
                    iconRes = R.drawable.ic_warning,
                    message = getString(R.string.delete_message_dialog),
                    positiveButtonText = ctx.getString(R.string.delete),
                    negativeButtonText = getString(R.string.cancel),
                    onPositiveButtonClick = {
                        it.dismiss()
                        messageRepository.updateStatus(binding.message!!.id, "DELETED")
                        activity?.supportFragmentManager?.popBackStack()
                    },
                    isCancelable = true,
                ),
            )
            .show()
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the result of the PIN login started in
         * onViewCreated.
         */
        private const val LOGIN_REQUEST_CODE = 1787

        /**
         * Stores the message and source under the same "message" and "source" keys that the lazy
         * properties read.
         */
        fun newInstance(notification: Notification, type: MessageSource): MessagesDetailsFragment = MessagesDetailsFragment().apply {
            arguments = Bundle().apply {
                this.putParcelable("message", notification)
                this.putSerializable("source", type)
            }
        }
    }

    /**
     * The bottom bar is hidden on this screen.
     */
    override fun shouldShowBottomBar(): Boolean? = false
}
