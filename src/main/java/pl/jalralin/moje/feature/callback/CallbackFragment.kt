/*
 * Shows a callback-request form: it loads topics, products, times, statements and a default phone
 * number through submitViewModel, then switches between loader, error and content views as the
 * state changes. bindCallbackData fills a phone field, a statements checklist and three linked
 * spinners. It keeps the chosen keys, phone and checked IDs in fields, which are saved to and
 * restored from the instance bundle. Sending posts these values and opens the dashboard on
 * success. Tapping a statement's download stores its file ID and launches a document intent, and
 * the activity result starts FileDownloadService with the returned URI.
 */
package pl.jalralin.moje.feature.callback

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.analytics.AnalyticsTracker
import app.arguments.CallbackArguments
import app.arguments.DashboardCustomArguments
import app.callback.CallbackViewModel
import app.callback2.CallbackInteractor
import callbackdata.CallbackData
import app.documents.DocumentIntents
import app.intent.ActivityNavigator
import app.navigation2.NavLayoutFragment
import spinneradapter.OptionValue
import viewstate.ViewState
import viewstate.isLoaded
import ui.dialog.DialogHelper
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import app.util3.formatGroupedDigits
import app.util3.formatGroupedDigits
import app.util3.observeNotNull
import app.util3.observeNotNullCopy
import app.util3.stripWhitespace
import app.validation.ValidationViewModel
import app.validation3.ValidationResult
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.model.statement.ProcessStatement
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.feature.callback.databinding.FragmentCallbackBinding
import pl.jalralin.moje.feature.common.files.download.FileDownloadService
import pl.jalralin.moje.feature.common.files.download.FileDownloader.Companion.withPdfExtension
import pl.jalralin.moje.ui.standard.statements.StatementsView

class CallbackFragment : NavLayoutFragment(R.layout.fragment_callback) {

    /**
     * These fields outlive the view, so a recreated view restores them before the saved bundle or
     * the intent arguments. The spinner callbacks and the phone watcher keep them current.
     */
    private var timeId: String? = null
    private var topicId: String? = null
    private var productId: String? = null
    /**
     * Set by downloadStatement just before painter is launched, and read back when the result
     * arrives.
     */
    private var downloadFileId: String? = null
    private var phoneNumber: String? = null
    private var checkedStatementIds: List<String>? = null

    private val binding by FragmentViewBindingDelegate(FragmentCallbackBinding::class.java, this)
    /**
     * Used only to validate the phone number. submitViewModel loads the form data and sends the
     * request.
     */
    private val callbackViewModel by viewModel<ValidationViewModel>()
    private val submitViewModel by viewModel<CallbackViewModel>()

    private val dialogHelper by inject<DialogHelper>()
    private val alertManager by inject<ActivityNavigator>()
    /**
     * Registered as a field initializer so it exists before the fragment starts. Cancellation, a
     * missing URI, a null downloadFileId or a detached fragment all end without a download.
     */
    private val painter = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                downloadFileId?.let { fileId ->
                    context?.let { context ->
                        FileDownloadService.start(context, fileId, uri, FileDownloadService.DownloadType.FILE)
                    }
                }
            }
        }
    }
    private val analytics by inject<AnalyticsTracker>()

    companion object {
        // These keys serve both as the intent extra name and as saved-state keys.
        private const val CALLBACK_ARGUMENTS_EXTRA_KEY = "callback_arguments"
        private const val TOPIC_ID_EXTRA_KEY = "topic_id_extra_key"
        private const val PRODUCT_ID_EXTRA_KEY = "product_id_extra_key"
        private const val TIME_ID_EXTRA_KEY = "time_id_extra_key"
        private const val PHONE_NUMBER_EXTRA_KEY = "phone_number_extra_key"
        private const val CHECKED_STATEMENTS_EXTRA_KEY = "checked_statements_extra_key"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The binding reads the view's widgets, so nothing is saved while there is no view. The
        // fields alone do not reach the bundle.
        if (view == null) return

        // Spinner keys are written only when something is selected. The phone and checked IDs are
        // always written.
        binding.spinnerThird.selectedItem?.key?.let {
            outState.putString(TOPIC_ID_EXTRA_KEY, it)
        }

        binding.spinnerFirst.selectedItem?.key?.let {
            outState.putString(PRODUCT_ID_EXTRA_KEY, it)
        }

        binding.spinnerSecond.selectedItem?.key?.let {
            outState.putString(TIME_ID_EXTRA_KEY, it)
        }

        outState.putString(PHONE_NUMBER_EXTRA_KEY, binding.inputField.text)
        outState.putStringArrayList(CHECKED_STATEMENTS_EXTRA_KEY, ArrayList(binding.statementsView.getCheckedIds()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The typed getParcelableExtra overload exists only from API 33 on.
        val callbackArguments = activity?.intent?.let { intent ->
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(CALLBACK_ARGUMENTS_EXTRA_KEY, CallbackArguments::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(CALLBACK_ARGUMENTS_EXTRA_KEY) as? CallbackArguments
            }
        }

        // Precedence is field, then bundle, then intent arguments. For example, a null field,
        // bundle "A" and argument "B" give "A". Time, phone and checked statements have no
        // argument fallback.
        topicId = topicId ?: savedInstanceState?.getString(TOPIC_ID_EXTRA_KEY) ?: callbackArguments?.topicId
        productId = productId ?: savedInstanceState?.getString(PRODUCT_ID_EXTRA_KEY) ?: callbackArguments?.productId
        timeId = timeId ?: savedInstanceState?.getString(TIME_ID_EXTRA_KEY)
        phoneNumber = phoneNumber ?: savedInstanceState?.getString(PHONE_NUMBER_EXTRA_KEY)
        checkedStatementIds = checkedStatementIds ?: savedInstanceState?.getStringArrayList(CHECKED_STATEMENTS_EXTRA_KEY)

        // Loading is skipped if the state already holds loaded data, so a recreated view reuses it
        // instead of refetching.
        loadCallbackDataIfNeeded()
        observeViewState()
    }

    private fun loadCallbackDataIfNeeded() {
        if (submitViewModel.state.value.isLoaded()) return
        submitViewModel.observeCallbacks()
    }

    private fun observeViewState() {
        // Bound to viewLifecycleOwner so the observer stops with the view and a new view
        // subscribes again.
        submitViewModel.state.observeNotNull(viewLifecycleOwner) { state ->
            handleViewState(state)
        }
    }

    /**
     * Loading shows the loader. Content is split by result type: Success fills the form,
     * CriticalError leaves the screen, and GeneralError shows the retry view.
     */
    private fun handleViewState(state: ViewState<CallbackInteractor.CallbackResult>) = when (state) {
        is ViewState.Loading -> showLoader()
        is ViewState.Content -> when (val result = state.data) {
            is CallbackInteractor.CallbackResult.Success -> {
                bindCallbackData(result.settingsPhoneNumber, result.callbackData, result.statements)
            }
            is CallbackInteractor.CallbackResult.CriticalError -> showCriticalError()
            is CallbackInteractor.CallbackResult.GeneralError -> showError()
        }
    }

    private fun bindCallbackData(
        settingsPhoneNumber: String?,
        callbackData: CallbackData,
        statements: List<ProcessStatement>,
    ) {
        // The content must be visible before the widgets are filled.
        showContent()

        // A number the user already typed wins over the settings number, which is shown
        // digit-grouped. An empty field is not validated, so no error shows at first.
        val phone = phoneNumber
            ?: settingsPhoneNumber?.formatGroupedDigits()
            ?: ""
        binding.inputField.setText(phone)
        if (!phone.isBlank()) {
            validatePhone(phone)
        }
        // Stored so that updateSubmitEnabled and onPhoneChanged see the shown value.
        phoneNumber = phone

        // Attached after setText, so on first bind the programmatic fill above does not go through
        // onPhoneChanged.
        binding.inputField.setAfterTextChanged { editable -> onPhoneChanged(editable) }

        binding.statementsView.setStatements(statements, checkedStatementIds ?: emptyList())
        // A download looks up the statement in the list bound here. Any check change re-evaluates
        // the send button.
        binding.statementsView.setListener(object : StatementsView.StatementsListener {
            override fun onDownloadClicked(id: String?) {
                openStatementDocument(statements, id)
            }

            override fun onCheckedChanged(id: String?, isChecked: Boolean) {
                updateCheckedStatements()
            }
        })

        // Choosing a topic rebuilds the product spinner from that topic's products and reads back
        // whatever product it now selects. An unknown topic key gives an empty product list.
        binding.spinnerThird.setItems(callbackData.topics.map { OptionValue(it.key, it.label) }) { Spinner ->
            val targetTopic = callbackData.topics.firstOrNull { it.key == Spinner.key }
            val products = targetTopic?.products.orEmpty()
            binding.spinnerFirst.setItems(products.map { OptionValue(it.key, it.label) }) { productId = it.key; true }
            productId = binding.spinnerFirst.selectedItem?.key
            topicId = Spinner.key
            true
        }
        // The initial product list comes from the first topic. first() throws
        // NoSuchElementException if there are no topics.
        binding.spinnerFirst.setItems(callbackData.topics.first().products.map { OptionValue(it.key, it.label) }) { Spinner ->
            productId = Spinner.key
            true
        }
        binding.spinnerSecond.setItems(callbackData.times.map { OptionValue(it.key, it.label) }) { Spinner ->
            timeId = Spinner.key
            true
        }

        // The topic is applied before the product, since a topic change may repopulate the product
        // spinner.
        topicId?.let { binding.spinnerThird.selectByKey(it) }
        productId?.let { binding.spinnerFirst.selectByKey(it) }
        timeId?.let { binding.spinnerSecond.selectByKey(it) }
        // The fields are read back so they match what the spinners actually show, whatever
        // selectByKey did with each key.
        topicId = binding.spinnerThird.selectedItem?.key
        productId = binding.spinnerFirst.selectedItem?.key
        timeId = binding.spinnerSecond.selectedItem?.key

        binding.sendButton.setOnClick {
            submitCallback()
        }

        updateSubmitEnabled()
    }

    private fun showGeneralError() {
        // The message comes from the fragment's resources, so the fragment must be attached.
        dialogHelper.showErrorMessage(context, getString(R.string.callback_error_message))
    }

    private fun showContent() = with(binding) {
        callbackLoaderView.isVisible = false
        errorView.hide()
        callbackContentView.isVisible = true
    }

    /**
     * Retry reruns the same load used on first display. Its result arrives through the observer
     * set in observeViewState.
     */
    private fun showError() = with(binding) {
        callbackLoaderView.isVisible = false
        errorView.show()
        errorView.setOnRetry { submitViewModel.observeCallbacks() }
        callbackContentView.isVisible = false
    }

    private fun showLoader() = with(binding) {
        callbackLoaderView.isVisible = true
        errorView.hide()
        // isGone = true has the same effect as isVisible = false here.
        callbackContentView.isGone = true
    }

    private fun updateCheckedStatements() {
        // Keeps the field current so it is saved and restored on view recreation.
        checkedStatementIds = binding.statementsView.getCheckedIds()
        updateSubmitEnabled()
    }

    private fun updateSubmitEnabled() {
        // Sending needs a non-blank phone number without a validation error and every required
        // statement checked.
        binding.sendButton.isEnabled = !phoneNumber.isNullOrBlank() && !binding.inputField.hasError() && binding.statementsView.allRequiredChecked()
    }

    private fun validatePhone(phone: String) {
        // Validation results are collected synchronously on the calling thread.
        runBlocking {
            // Whitespace is removed first, because the field shows grouped digits. Each emitted
            // result replaces the field's error state. requireContext throws if the fragment is
            // detached.
            callbackViewModel.validatePhoneNumber(phone.stripWhitespace()).collect { result ->
                when (result) {
                    is ValidationResult.ValidationError -> {
                        binding.inputField.showError(result.error.resolve(requireContext()))
                    }
                    is ValidationResult.Valid -> {
                        binding.inputField.clearError()
                    }
                }
            }
        }
    }

    private fun onPhoneChanged(editable: Editable) {
        // The editable is reformatted in place, with the previous value passed in. The stored
        // value is then taken from the reformatted text.
        editable.formatGroupedDigits(phoneNumber)
        phoneNumber = editable.toString()
        validatePhone(editable.toString())
        updateSubmitEnabled()
    }

    private fun showCriticalError() {
        dialogHelper.showDefaultError(context)
        // Shows the default error dialog, then calls popOrFinish.
        popOrFinish()
    }

    private fun submitCallback() {
        // Immersive mode and the button loader stay on until handleRequestResult undoes them.
        enterImmersiveMode()
        binding.sendButton.showLoading()
        // Spaces are stripped and a null phone becomes empty. Null spinner keys are passed on
        // unchanged.
        val phone = phoneNumber?.stripWhitespace().orEmpty()
        val data = submitViewModel.requestCallback(phone, topicId, productId, timeId)
        data.observeNotNullCopy(viewLifecycleOwner, ::handleRequestResult)
    }

    private fun handleRequestResult(simpleState: SimpleState<*>) {
        exitImmersiveMode()
        binding.sendButton.showEnabled()
        // Only Success counts. Any other state shows the error dialog and leaves the form filled
        // so it can be sent again.
        if (simpleState is SimpleState.Success<*>) {
            analytics.trackEvent(AnalyticsTracker.EventType.CALLBACK_SUCCESS, productId)
            alertManager.openDashboard(activity, true, DashboardCustomArguments(snackBarMessage = getString(R.string.callback_success_message)))
        } else {
            showGeneralError()
        }
    }

    private fun openStatementDocument(
        statements: List<ProcessStatement>,
        id: String?,
    ) {
        // Statements are matched by contentId. With no match nothing happens, and a statement
        // without a document passes null ID and name.
        val statement = statements.find { it.contentId == id }
        if (statement != null) {
            downloadStatement(statement.document?.id, statement.document?.name)
        }
    }

    private fun downloadStatement(id: String?, name: String?) {
        // Must be set before launch, because the result callback reads it to know which file to
        // fetch.
        downloadFileId = id
        val path = name.withPdfExtension()
        painter.launch(DocumentIntents.create(path))
    }
}
