/*
 * Hosts a Compose screen for the first step of the auto flow and switches its content by
 * collecting the view model's viewState (loading, success, error, unavailable, callback). Each
 * field callback from the success screen first validates through viewModel3 and then writes the
 * value into the shared state from sharedViewModel, which is read again later for analytics,
 * defaults and the alert message. A birthdate picker is built on demand and found again by tag
 * after recreation so its result still reaches the view model. The download helper is registered
 * in onCreate with the destination saved in onSaveInstanceState, and the back action is registered
 * in onResume and removed in onPause.
 */
package pl.jalralin.moje.feature.auto.initial

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import analytics.AutoAnalytics
import loading.LoadingIndicator
import theme.ThemeSurface
import app.module.ModuleType
import statement.StatementDocument
import app.storage.UserDataStorage
import ui.dialog.DialogHelper
import ui.errorview.ErrorFullScreen
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import windowinfo.rememberWindowInfo
import autoinitial.AutoInitialScreen
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import feature.unavailability.view.UnavailabilityView
import java.time.LocalDateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.feature.common.files.download.FileDownloader2
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import util.date.DateUtils
import ui.base.BaseAutoFragment

/**
 * Relies on BaseAutoFragment for sharedViewModel, hostActivity, navigation and title/progress
 * helpers; the layout holds only a ComposeView.
 */
class AutoInitialFragment : BaseAutoFragment(R.layout.fragment_compose_view) {

    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val viewModel3: AutoInitialViewModel by viewModel()

    private val resourceProvider: UserDataStorage by inject()

    private val fileDownloadManager: FileDownloader2 by inject()

    /**
     * Held so an open picker can be dismissed before a new one is shown; it is null until the
     * picker is first opened or found again after recreation.
     */
    private var birthdateDatePicker: MaterialDatePicker<Long>? = null

    private val navigationHelper: DialogHelper by inject()

    private val analytics2: AutoAnalytics by inject()

    // Whether the alert message from the form data has already been shown.
    private var autoOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes back the destination stored under FILE_DOWNLOAD_EXTRA_KEY, which is null on a
        // fresh start.
        fileDownloadManager.register(this, savedInstanceState?.getString(FILE_DOWNLOAD_EXTRA_KEY))
        // A picker restored by the fragment manager has no listeners, so it is bound again here.
        @Suppress("UNCHECKED_CAST")
        val restoredPicker = parentFragmentManager.findFragmentByTag(OWNER_BIRTHDATE_DATE_PICKER_TAG) as? MaterialDatePicker<Long>
        restoredPicker?.let { picker ->
            birthdateDatePicker = picker
            picker.addOnPositiveButtonClickListener { onBirthdateSelected(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so the back action is only set while this
        // fragment is resumed.
        hostActivity?.unregisterBackAction()
    }

    override fun onResume() {
        super.onResume()
        // Back presses are routed to handleBackPressed while the fragment is in front.
        hostActivity?.registerBackAction {
            handleBackPressed()
        }
        updateTitle(getString(R.string.auto_initial_title))
        updateProgress(17)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Nothing is written when the fragment is not attached, so the download destination is
        // saved only while it is added.
        if (isAdded.not()) {
            return
        }
        outState.putString(FILE_DOWNLOAD_EXTRA_KEY, fileDownloadManager.destination)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewStates()
        // The saved state is loaded only while viewState reports loading, so a view that already
        // reached another state is not reloaded on recreation.
        if (viewModel3.viewState.value.isNotLoading
                .not()
        ) {
            viewModel3.restoreAutoSavedState(sharedViewModel.getOrCreateState())
        }
    }

    @Composable
    private fun ErrorContent() {
        ErrorFullScreen(
            windowInfo = rememberWindowInfo(),
            onClick = {
                retryLoading()
            },
        )
    }

    /**
     * Repeats the same load used in onViewCreated, reading the current shared state again.
     */
    private fun retryLoading() {
        viewModel3.restoreAutoSavedState(sharedViewModel.getOrCreateState())
    }

    @Composable
    private fun LoaderContent() {
        LoadingIndicator()
    }

    @Composable
    private fun SuccessContent() {
        // Each field callback is a method reference below, so the screen never writes shared state
        // itself.
        AutoInitialScreen(
            viewModel = viewModel3,
            windowInfo = rememberWindowInfo(),
            onPlateFieldChanged = ::onPlateEntered,
            onOfpdgChoiceChanged = ::onConsentChanged,
            onRegonFieldChanged = ::onRegonChanged,
            onFinishClick = ::showCalendarForBirthdate,
            onBirthdateFieldChanged = ::onBirthdateChanged,
            onZipCodeFieldChanged = ::onZipCodeChanged,
            onPhoneFieldChanged = ::onPhoneChanged,
            onDocumentClick = ::onLocationSelected,
            onFlagFieldChanged = { id, isChecked -> onFlagFieldChanged(id, isChecked) },
            onConsentButtonClick = ::onConsentRequested,
        )
    }

    private fun onPlateEntered(plate: String) {
        // Track the moment the plate number first reaches three characters.
        if (plate.length == 3) {
            // The plate held in plateState is read before validatePlate runs; typing "AB" then
            // "ABC" fires the event, while deleting "ABCD" back to "ABC" does not, since the held
            // plate is already longer than two characters.
            if ((viewModel3.plateState.value).plate.orEmpty().length < 3) {
                analytics2.track(AutoAnalytics.Event.AUTO_WELCOME_3_CHARACTERS, sharedViewModel.getOrCreateState())
            }
        }
        viewModel3.validatePlate(plate)
        // The raw plate text is stored in shared state on every change, whatever the validation
        // result.
        sharedViewModel.getOrCreateState().updateVehicleCategoryOrPlate(plate)
    }

    private fun onConsentChanged(isAvailable: Boolean) {
        viewModel3.setOfpdgChoiceAvailable(isAvailable)
        sharedViewModel.getOrCreateState().owner.ofpdg = isAvailable
    }

    private fun onRegonChanged(regon: String, transformed: String) {
        viewModel3.validateRegon(regon)
        sharedViewModel.getOrCreateState().owner.setRegon(regon)
    }

    /**
     * Only the raw text is validated and parsed; the transformed value is unused here.
     */
    private fun onBirthdateChanged(birthdate: String, transformed: String) {
        viewModel3.validateBirthdate(birthdate)
        sharedViewModel.getOrCreateState().owner.birthDate = DateUtils.parseDottedDate(birthdate)
    }

    private fun onZipCodeChanged(zipCode: String, transformedZipCode: String) {
        viewModel3.validateZipCode(zipCode, transformedZipCode)
        // The view model sees both forms, but shared state keeps the transformed postal code,
        // unlike phone and REGON which keep the raw input.
        sharedViewModel.getOrCreateState().owner.setRegisteredPostalCode(transformedZipCode)
    }

    private fun onPhoneChanged(phoneNumber: String, transformed: String) {
        viewModel3.validatePhoneNumber(phoneNumber)
        sharedViewModel.getOrCreateState().owner.phoneNumber = phoneNumber
    }

    private fun onLocationSelected(document: StatementDocument?) {
        // Both id and name become null when no document is passed.
        fileDownloadManager.launchDownload(document?.id, document?.name)
    }

    private fun onFlagFieldChanged(id: String, value: Boolean) {
        viewModel3.updateStatementSelection(id, value)
        // The whole current selection from the view model replaces initialStatements, not just the
        // toggled id.
        sharedViewModel.getOrCreateState().acceptedStatementsData
            .initialStatements = viewModel3.selectedStatementIds
    }

    private fun onConsentRequested() {
        analytics2.track(AutoAnalytics.Event.AUTO_WELCOME_CONSENT, sharedViewModel.getOrCreateState())
        // Consent moves the flow on to the upload step for vehicle data after the analytics event.
        navigateDirections(
            InitialActions.forUploadType(AutoUploadDataType.VEHICLE_DATA),
        )
    }

    @Composable
    private fun SystemUnavailableContent(unavailabilityEndDate: LocalDateTime?) {
        UnavailabilityView(
            windowInfo = rememberWindowInfo(),
            userDataStorage = resourceProvider,
            moduleType = ModuleType.AUTO,
            failureDate = unavailabilityEndDate,
            onContactButtonClick = ::openHelp,
        )
    }

    private fun openHelp() {
        analytics.openUnavailabilityContact(activity)
    }

    /**
     * Each call replaces the whole ComposeView content, always wrapped in ThemeSurface.
     */
    private fun setViewContent(content: @Composable () -> Unit) {
        binding.composeView.setContent {
            ThemeSurface {
                content()
            }
        }
    }

    private fun showCalendarForBirthdate() {
        // The selectable range runs from one hundred years ago up to eighteen years ago, measured
        // from today.
        val startDate = DateUtils.today().minusYears(100)
        val endDate = DateUtils.today().minusYears(18)
        // Without a stored birthdate the calendar opens at the latest allowed date, eighteen years
        // before today.
        val selectedDate = sharedViewModel.getOrCreateState().owner.birthDate ?: endDate

        val validators = arrayListOf<CalendarConstraints.DateValidator>().apply {
            add(
                DateValidatorPointForward.from(
                    DateUtils.toEpochMillisAtStartOfDay(
                        startDate
                    )
                )
            )
            add(
                DateValidatorPointBackward.before(
                    DateUtils.toEpochMillisAtStartOfDay(
                        endDate
                    )
                )
            )
        }

        // Both validators must accept a day for it to be selectable.
        val calendarConstraints = CalendarConstraints.Builder()
            .setValidator(CompositeDateValidator.allOf(validators))
            .setOpenAt(DateUtils.toEpochMillisAtStartOfDay(selectedDate))
            .build()

        // Dismissing the earlier picker keeps repeated clicks from stacking dialogs.
        birthdateDatePicker?.dismiss()
        birthdateDatePicker = MaterialDatePicker.Builder.datePicker()
            .apply {
                setCalendarConstraints(calendarConstraints)
                // A preselection is set only when the shared state already holds a birthdate.
                sharedViewModel.getOrCreateState().owner.birthDate?.let { date ->
                    setSelection(DateUtils.toEpochMillisAtStartOfDay(date))
                }
            }
            .build()
            .apply {
                addOnPositiveButtonClickListener { date ->
                    onBirthdateSelected(date)
                }
            }
        // The tag must match the lookup in onCreate, or a recreated picker would lose its
        // listener.
        birthdateDatePicker?.show(parentFragmentManager, OWNER_BIRTHDATE_DATE_PICKER_TAG)
    }

    private fun onBirthdateSelected(birthdate: Long) {
        // The picker gives epoch milliseconds; the view model receives them as is, and shared
        // state is not updated here.
        viewModel3.onBirthdateSelected(birthdate)
    }

    private fun observeViewStates() {
        launchRepeatOnViewStarted {
            // Collection restarts each time the view is started, so the current state is
            // re-rendered after returning.
            viewModel3.viewState.collect {
                when (it) {
                    is AutoInitialViewModel.ViewState.Loading -> {
                        setViewContent { LoaderContent() }
                    }

                    is AutoInitialViewModel.ViewState.Success -> {
                        val closeReason = sharedViewModel.getOrCreateState().processData.possibleIssuesMessage
                        // The alert shows only for a non-blank message and only once per fragment
                        // instance, since autoOpened is not reset.
                        if (closeReason != null && closeReason.isNotBlank() && !autoOpened) {
                            navigationHelper.showErrorMessage(
                                context = context,
                                message = closeReason,
                            )
                            autoOpened = true
                        }
                        setViewContent { SuccessContent() }
                    }

                    is AutoInitialViewModel.ViewState.Error -> {
                        setViewContent { ErrorContent() }
                    }

                    is AutoInitialViewModel.ViewState.SystemUnavailable -> {
                        setViewContent { SystemUnavailableContent(it.unavailabilityEndDate) }
                    }

                    is AutoInitialViewModel.ViewState.Callback -> {
                        // A Callback state closes the screen instead of rendering content.
                        closeScreen()
                    }
                }
            }
        }
    }

    private fun handleBackPressed(): Boolean {
        // Finishing runs only if requireAuthThen calls its block; if the activity lookup gives
        // null, nothing happens.
        getPzuAutoActivity()?.requireAuthThen {
            finishActivity()
        }
        // Always true, so the back press counts as handled either way.
        return true
    }

    private fun finishActivity() {
        activity?.finish()
    }

    private companion object {
        /**
         * Key for the download destination in the saved-instance bundle.
         */
        const val FILE_DOWNLOAD_EXTRA_KEY = "file_download_id_extra_key"
        /**
         * Tag shared by show() and findFragmentByTag for the birthdate picker.
         */
        const val OWNER_BIRTHDATE_DATE_PICKER_TAG = "owner_birthdate_date_picker_tag"
    }
}
