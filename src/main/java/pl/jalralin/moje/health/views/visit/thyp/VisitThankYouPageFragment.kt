/*
 * Shows the confirmation screen after a health visit is booked or registered, built from the
 * activity-scoped visit state, optional payment details and the health settings. onViewCreated
 * restores the payment details, shows a loader and observes the settings; each settings delivery
 * stores them and runs populateView, which fills every section, wires the buttons, starts
 * collecting calendar results and loads visit details or preparation text, calling resetBottomBar
 * when those loads end. Adding to a calendar goes from the button to a permission request, then to
 * a calendar result from the view model, then to a confirm dialog or a chooser, and ends with a
 * success or error dialog. Leaving other than by back, or through either navigation button, resets
 * the shared visit state.
 */
package pl.jalralin.moje.health.views.visit.thyp

import app.util3.observeNotNullCopy
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import health.settings.HealthSettingsViewModel
import app.choosedialog.ChooseOptionListener as CalendarChoiceListener
import app.choosedialog.ChooseDialogArguments as CalendarChooserConfig
import app.choosedialog.ChooseOptionDialogFragment as CalendarChooserDialog
import app.navigation3.Screen as AppDestination
import calendar2.CalendarInfo as DeviceCalendar
import ui.dialog.DialogConfig
import ui.dialog.DialogController
import extensions.capitalizeFirst
import app.ui.ext.onClick
import app.support.removeUrl
import health.tabs.HealthTabType
import java.util.Date
import logging.AppLogger
import maps.MapsLauncher
import okhttp3.Cache
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import permissions.PermissionCallbacks
import permissions.PermissionRequester
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentVisitThankYouPageBinding
import pl.jalralin.moje.core.model.paywall.PaymentDetails
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.network.model.health.HealthFacility
import zenritro.HealthTabFragment
import pl.jalralin.moje.health.views.visit.initial.VisitInitialFragment
import pl.jalralin.moje.health.views.visit.thyp.VisitThankYouViewModel.CalendarResult
import app.fragment.base.BaseDashboardFragment
import screen.ScreenCategory
import screen.TitledScreen
import serviceviews.ServiceItemView as ServiceCardView
import teleconsultation.ContactPreference as TeleconsultationPreferedContact
import navigation.MenuType
import unnamed.viewBinding
import util.date.DateUtils
import app.auth.dialog.HtmlFormatter as HtmlUtils
import app.links.UrlOpener as LinkNavigator
import visit.SelectedService
import visit.VisitType
import visit.VisitViewModel

/**
 * Marks the health item in navigation and uses a title-only bar; it returns false from
 * shouldShowLoader and calls showFullScreenLoader itself while data loads.
 */
class VisitThankYouPageFragment : BaseDashboardFragment(R.layout.fragment_visit_thank_you_page), TitledScreen {

    /**
     * Both view models are scoped to the activity, so this screen reads the visit state built on
     * earlier booking screens and the settings already loaded there; reset() on the shared one
     * prepares it for the next flow.
     */
    private val sharedViewModel: VisitViewModel by viewModel(ownerProducer = { requireActivity() })
    private val settingsViewModel: HealthSettingsViewModel by viewModel(ownerProducer = { requireActivity() })

    /**
     * Fragment-scoped view model that loads visit details and preparation text and runs the
     * calendar flow.
     */
    private val viewModel: VisitThankYouViewModel by viewModel()

    /**
     * HTTP cache whose entries for the settings and visits endpoints are removed in populateView.
     */
    private val cache: Cache by inject()
    private val dialogManager: DialogController by inject()
    /**
     * Koin's inject is lazy, so the opener is built with the fragment's context on first use,
     * which happens inside a button click.
     */
    private val linkNavigator: LinkNavigator by inject { parametersOf(context) }

    private val binding: FragmentVisitThankYouPageBinding by viewBinding {
        FragmentVisitThankYouPageBinding.bind(requireView())
    }
    /**
     * Null means no payment frame is shown and the toolbar falls back to the default title.
     */
    private var paymentDetails: PaymentDetails? = null
    /**
     * Limits the forced settings reload to one per fragment instance: the reload delivers new
     * settings, which run populateView again, and without this flag a response still holding null
     * ids would trigger reload after reload.
     */
    private var settingsReloadRequested = false

    // Set once the health settings have been delivered, before the view is populated.
    private lateinit var healthSettings: HealthSettingsResponse

    override fun getSelectedItemId(): Int? {
        return R.id.nav_health
    }

    override fun getScreenState(): MenuType {
        return MenuType.TITLE_ONLY
    }

    override fun getTitle(): String {
        // With payment details the toolbar shows the product name; otherwise it shows the generic
        // visit summary title.
        return paymentDetails?.productName
            ?: getString(R.string.health_visit_summary_toolbar_title)
    }

    override fun shouldShowLoader(): Boolean = false

    /**
     * Returns true only for BACK; for every other category it first resets the shared visit state,
     * so the next booking does not start from this visit's data, then returns false.
     */
    override fun onNavigation(type: ScreenCategory): Boolean {
        return when (type) {
            ScreenCategory.BACK -> true
            else -> false.also {
                sharedViewModel.reset()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key as newInstance so onViewCreated can read either source the same way.
        outState.putParcelable("payment_details_extra_key", paymentDetails)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state wins only when it holds the key, so a recreated fragment keeps its details
        // without depending on arguments. From Android 13 (TIRAMISU) the typed getParcelable is
        // used; older versions use the deprecated call with a safe cast, so a value of another
        // type yields null.
        paymentDetails = when {
            savedInstanceState != null && savedInstanceState.containsKey("payment_details_extra_key") -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelable("payment_details_extra_key", PaymentDetails::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelable<android.os.Parcelable>("payment_details_extra_key") as? PaymentDetails
                }
            }
            else -> {
                arguments?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable("payment_details_extra_key", PaymentDetails::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelable<android.os.Parcelable>("payment_details_extra_key") as? PaymentDetails
                    }
                }
            }
        }

        // The loader stays until the settings arrive; nothing is drawn before that because
        // setupButtons needs healthSettings.
        showFullScreenLoader()

        // LiveData hands over its current value at once if it has one, and again after every
        // loadSettings, so populateView can run more than once for the same view.
        settingsViewModel.getSettings().observe(
            viewLifecycleOwner,
            Observer<HealthSettingsResponse> { response -> onSettingsLoaded(response) },
        )
    }

    /**
     * Must run only after healthSettings is set, since setupButtons reads it and an unset lateinit
     * would throw. Sections drawn from the visit state come first; then the loads that depend on
     * visitId.
     */
    private fun populateView() {
        // fullSymbol is the medical contract id of the first service and goes with visitId to
        // getVisitDetails; visitId is null when there is no booking response.
        val fullSymbol = sharedViewModel.visitState.services?.firstOrNull()?.contract?.medicalContractId
        val visitId = sharedViewModel.visitState.bookingResponse?.visitId
        showPayment(paymentDetails)
        showCardTitle()
        // The package name of the first service, not the visit id, fills the contract row.
        showVisitId(sharedViewModel.visitState.services?.firstOrNull()?.contract?.medicalPackageName)
        showFacility(sharedViewModel.visitState.facility)
        showCalendarButton()
        showServices(sharedViewModel.visitState.facility, sharedViewModel.visitState.services?.toList())

        showDoctor()
        showRegisteredInfo()
        setupButtons()
        observeState(visitId)
        showContactPreference()

        // With a visit id, the details response supplies the preparation text and, for bookings
        // that are not registrations, the recall date used in the cancel information.
        if (visitId != null) {
            showFullScreenLoader()
            viewModel.getVisitDetails(visitId, fullSymbol)
                .observeNotNullCopy(viewLifecycleOwner) { response ->
                    resetBottomBar()
                    // mapNotNull skips procedures that have no web preparation text.
                    val preparations = response.visitDetails?.procedures?.mapNotNull { it.preparationDescWeb }

                    showPreparations(preparations)
                    if (!sharedViewModel.visitState.isRegistration) {
                        // For a laboratory visit with a maximum realization date, that date
                        // replaces the slot date and the calendar button is hidden, because there
                        // is no fixed appointment time to add.
                        if (sharedViewModel.visitState.isLaboratory && response.visitDetails?.visitRealizationDateMax != null) {
                            binding.addToCalendarButton.visibility = View.GONE
                            binding.visitDate.text = HtmlUtils.fromHtml(
                                getString(
                                    R.string.health_visit_date_text,
                                    response.visitDetails?.visitRealizationDateMax,
                                ),
                            )
                            binding.visitDate.visibility = View.VISIBLE
                            binding.visitDateLabel.visibility = View.VISIBLE
                        }

                        showCancelInfo(response.visitDetails?.finalRecallDate)
                    }
                }
        } else {
            // Without a visit id there is no recall date, so the cancel text has no deadline.
            // Registrations still fetch preparation text from the view model; other cases end
            // loading at once.
            showCancelInfo(null)
            if (sharedViewModel.visitState.isRegistration) {
                viewModel.getPreparation(sharedViewModel.visitState)
                    .observeNotNullCopy(viewLifecycleOwner) { response ->
                        showPreparationText(response.preparationDescription)
                        resetBottomBar()
                    }
            } else {
                resetBottomBar()
            }
        }

        // Drop cached responses so the health screens load fresh data.
        val hasNullCengurIds = settingsViewModel.getSettings().value?.anyCengurIdNull() ?: false
        // False when settings have no value yet. The cached entry is removed before loadSettings
        // so the reload is not answered from the HTTP cache.
        if (hasNullCengurIds && !settingsReloadRequested) {
            settingsReloadRequested = true
            cache.removeUrl("/api/priv/customerapp/v1/health/settings")

            settingsViewModel.loadSettings()
        }

        // Runs on every populateView, so the visits list is fetched again after a booking.
        cache.removeUrl("/api/priv/customerapp/v1/health/visits")
    }

    /**
     * The plural title counts visitState.services, not the passed list. removeAllViews comes first
     * so repeated populateView calls do not stack duplicate cards. With a facility each card is
     * bound with it; without one, with the service only; a null or empty list leaves the container
     * empty.
     */
    private fun showServices(facility: HealthFacility?, services: List<SelectedService>?) {
        binding.servicesTitle.text = resources.getQuantityString(
            R.plurals.health_services,
            sharedViewModel.visitState.services?.size ?: 0,
        )

        binding.servicesContainer.removeAllViews()
        if (facility != null && !services.isNullOrEmpty()) {
            services.forEach { service ->
                binding.servicesContainer.addView(
                    ServiceCardView(binding.root.context).also { card ->
                        card.bind(
                            service = service,
                            facility = facility,
                        )
                    },
                )
            }
        } else if (!services.isNullOrEmpty() && facility == null) {
            services.forEach { service ->
                binding.servicesContainer.addView(
                    ServiceCardView(binding.root.context).also { card ->
                        card.bind(
                            service = service,
                        )
                    },
                )
            }
        }
    }

    private fun requestCalendarPermissions() {
        calendarPermissions.request()
    }

    /**
     * Asks for read and write calendar access together; only a grant continues, through the view
     * model, which then emits a calendar result. Denial, permanent or not, only logs.
     */
    private val calendarPermissions = PermissionRequester(
        this,
        arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
        callbacks = object : PermissionCallbacks {
            override fun onGranted() {
                viewModel.onCalendarPermissionGranted()
            }

            override fun onDenied() {
                AppLogger.log("No permission to: calendar")
            }

            override fun onPermanentlyDenied() {
                AppLogger.log("No permission to: calendar")
            }
        },
    )

    /**
     * Without a slot date, the button, the date and its label are hidden. Otherwise the date is
     * formatted as "<day>, <date>" with a capital first letter, and ", <time>" is appended when
     * the time formats. If the date does not format, the text is left as it was, but the date and
     * its label are still shown.
     */
    private fun showCalendarButton() {
        if (sharedViewModel.visitState.selectedSlot?.visitDate == null) {
            binding.addToCalendarButton.visibility = View.GONE
            binding.visitDate.visibility = View.GONE
            binding.visitDateLabel.visibility = View.GONE
        } else {
            binding.addToCalendarButton.visibility = View.VISIBLE

            binding.addToCalendarButton.onClick { requestCalendarPermissions() }

            sharedViewModel.visitState.selectedSlot?.visitDate?.let { visitDate ->
                var dateStr = DateUtils.formatDayAndDate(visitDate, ", ")?.capitalizeFirst()
                val timeStr = DateUtils.formatTime(sharedViewModel.visitState.selectedSlot?.visitTime)
                if (timeStr != null) {
                    dateStr = if (dateStr != null) "$dateStr, $timeStr" else null
                }
                if (!dateStr.isNullOrBlank()) {
                    binding.visitDate.text = dateStr
                }
            }
            binding.visitDate.visibility = View.VISIBLE
            binding.visitDateLabel.visibility = View.VISIBLE
        }
    }

    /**
     * Confirmation dialog naming the calendar: Add dismisses it and asks the view model to add the
     * event; Cancel only dismisses.
     */
    private fun showAddToCalendarDialog(
        visitId: String?,
        calendar: DeviceCalendar,
        visitDate: Date?,
        serviceName: String,
        facility: HealthFacility,
    ) {
        val message = requireContext().getString(R.string.health_add_to_calendar_question, calendar.name)
        val positiveButton = requireContext().getString(R.string.add)
        val negativeButton = requireContext().getString(R.string.cancel)

        val config = DialogConfig(
            iconDrawableId = R.drawable.ic_health_calendar_blue,
            message = message,
            primaryButtonText = positiveButton,
            secondaryButtonText = negativeButton,
            primaryButtonAction = { dialog ->
                dialog.dismiss()
                viewModel.addVisitToCalendar(visitId, serviceName, visitDate, facility, calendar)
            },
            secondaryButtonAction = { dialog ->
                dialog.dismiss()
            },
        )

        dialogManager.createDialog(requireContext(), config).show()
    }

    /**
     * Options map each calendar name to itself, so calendars sharing a name collapse into one
     * option and a choice resolves to the first calendar with that name. Cancelling does nothing.
     */
    private fun showCalendarChooser(
        visitId: String?,
        facility: HealthFacility,
        calendars: List<DeviceCalendar>,
        serviceName: String,
        visitDate: Date?,
    ) {
        val items = calendars.associate { it.name to it.name }
        val config = CalendarChooserConfig(
            iconDrawableId = R.drawable.ic_health_calendar_blue,
            message = getString(R.string.health_visits_calendars_dialog_choose_calendar),
            options = HashMap(items),
        )

        val dialog = CalendarChooserDialog.newInstance(config)
        // The dialog is shown before its listener is set; the listener is what forwards a chosen
        // calendar to the view model.
        dialog.show(childFragmentManager, "choose_dialog_visit_summary_fragment_tag")
        dialog.setListener(object : CalendarChoiceListener {
            override fun onOptionChosen(chosenOption: String) {
                calendars.firstOrNull { it.name == chosenOption }?.let {
                    viewModel.addVisitToCalendar(visitId, serviceName, visitDate, facility, it)
                }
            }

            override fun onCancelled() {}
        })
    }

    /**
     * launchWhenStarted keeps the collection suspended while the fragment is below STARTED. Both
     * selection results need a facility and the first service's name; if either is missing the
     * result is dropped with no message. The visit date is parsed from the slot date (empty string
     * when absent) and the slot time.
     */
    private fun observeState(visitId: String?) {
        lifecycleScope.launchWhenStarted {
            viewModel.calendarResults().collect { result ->
                when (result) {
                    is CalendarResult.CalendarSingleSelection -> {
                        val facility = sharedViewModel.visitState.facility
                        val serviceName = sharedViewModel.visitState.services
                            ?.firstOrNull()?.service?.serviceName
                        if (facility != null && serviceName != null) {
                            showAddToCalendarDialog(
                                visitId = visitId,
                                calendar = result.calendar,
                                visitDate = DateUtils.parseDateTime(
                                    sharedViewModel.visitState.selectedSlot?.visitDate.orEmpty(),
                                    sharedViewModel.visitState.selectedSlot?.visitTime,
                                ),
                                serviceName = serviceName,
                                facility = facility,
                            )
                        }
                    }
                    is CalendarResult.CalendarMultipleSelection -> {
                        val facility = sharedViewModel.visitState.facility
                        val serviceName = sharedViewModel.visitState.services
                            ?.firstOrNull()?.service?.serviceName
                        if (facility != null && serviceName != null) {
                            showCalendarChooser(
                                visitId = visitId,
                                facility = facility,
                                calendars = result.calendars,
                                serviceName = serviceName,
                                visitDate = DateUtils.parseDateTime(
                                    sharedViewModel.visitState.selectedSlot?.visitDate.orEmpty(),
                                    sharedViewModel.visitState.selectedSlot?.visitTime,
                                ),
                            )
                        }
                    }
                    // The last step of the calendar flow: the view model reports whether the event
                    // was added.
                    CalendarResult.CalendarAddSuccess -> showCalendarSuccess()
                    CalendarResult.CalendarAddFailure -> showCalendarError()
                    else -> Unit
                }
            }
        }

        // Errors only end loading here; no message is shown by this screen.
        viewModel.errors().observeNotNullCopy(viewLifecycleOwner) {
            resetBottomBar()
        }
    }

    private fun showCalendarError() {
        dialogManager.showErrorDialog(
            requireContext(),
            requireContext().getString(R.string.health_added_to_calendar_error_dialog_message),
        )
    }

    private fun showCalendarSuccess() {
        dialogManager.showSuccess(
            requireContext(),
            requireContext().getString(R.string.health_added_to_calendar_success_dialog_message),
        ) { it.dismiss() }
    }

    /**
     * Payment in the facility takes precedence over registration; when neither applies the text is
     * null and the title is hidden.
     */
    private fun showCardTitle() {
        binding.visitCardTitle.text = when {
            sharedViewModel.visitState.isPaymentInFacility -> getString(R.string.health_visit_payment_in_facility)
            sharedViewModel.visitState.isRegistration -> getString(R.string.health_visit_registering)
            else -> null
        }

        binding.visitCardTitle.visibility =
            if (binding.visitCardTitle.text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * Tapping the address opens it in a maps app. Without a facility only the two labels are
     * hidden; the name and address views are left unchanged.
     */
    private fun showFacility(facility: HealthFacility?) {
        if (facility != null) {
            binding.facilityNameTextView.text = sharedViewModel.visitState.facility?.name.orEmpty()
            binding.facilityAddressTextView.text = sharedViewModel.visitState.facility?.formattedAddress.orEmpty()

            binding.facilityLabel.visibility = View.VISIBLE
            binding.facilityNameLabel.visibility = View.VISIBLE

            binding.facilityAddressTextView.onClick {
                MapsLauncher.openAddress(
                    binding.root.context,
                    facility.formattedAddress,
                )
            }
        } else {
            binding.facilityLabel.visibility = View.GONE
            binding.facilityNameLabel.visibility = View.GONE
        }
    }

    private fun showVisitId(visitId: String?) {
        binding.contractTextView.text = visitId
        // A visit outside a package has no package name: its row is left out.
        binding.thirdLabel.visibility = if (visitId.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The value follows its label, so both show or hide together.
        binding.contractTextView.visibility = binding.thirdLabel.visibility
    }

    private fun showPayment(details: PaymentDetails?) {
        // With payment details, the payment's frame takes the place of the card title and image
        // (the paywall's result view, which would fill it, is out of the build).
        if (details == null) {
            binding.paywallThankYouPageView.visibility = View.GONE

            binding.visitCardTitle.visibility = View.VISIBLE
            binding.visitCardImage.visibility = View.VISIBLE
        } else {
            binding.visitCardTitle.visibility = View.GONE
            binding.visitCardImage.visibility = View.GONE


            binding.paywallThankYouPageView.visibility = View.VISIBLE
        }
    }

    /**
     * Applies only to registrations, while showCancelInfo returns early for them, so at most one
     * of the two writes the information text. A laboratory registration wins over a paid one.
     */
    private fun showRegisteredInfo() {
        if (!sharedViewModel.visitState.isRegistration) {
            return
        }

        when {
            sharedViewModel.visitState.isLaboratory -> binding.visitInformationTextView.text =
                getString(R.string.health_visit_registered_laboratory_visit_information)
            sharedViewModel.visitState.isPaid -> binding.visitInformationTextView.text =
                getString(R.string.health_visit_registered_consultation_visit_paid_information)
            else -> binding.visitInformationTextView.text =
                getString(R.string.health_visit_registered_consultation_visit_free_information)
        }
    }

    /**
     * Paid visits not paid in the facility get an HTML message with the recall deadline inserted,
     * or an empty string in its place when the recall date is null; all other bookings get plain
     * text that differs only for telemedicine.
     */
    private fun showCancelInfo(finalRecallDate: String?) {
        if (sharedViewModel.visitState.isRegistration) {
            return
        }

        when {
            sharedViewModel.visitState.isPaid && !sharedViewModel.visitState.isPaymentInFacility -> {
                val maxDate = if (finalRecallDate != null) {
                    getString(
                        R.string.health_visit_cancel_visit_max_date,
                        DateUtils.formatRecallDate(finalRecallDate),
                        DateUtils.formatRecallTime(finalRecallDate),
                    )
                } else {
                    ""
                }
                val message = if (sharedViewModel.visitState.isTelemedicine) {
                    R.string.health_visit_cancel_visit_information_paid_telemedicine
                } else {
                    R.string.health_visit_cancel_visit_information_paid
                }
                binding.visitInformationTextView.text = HtmlUtils.fromHtml(getString(message, maxDate))
            }
            else -> binding.visitInformationTextView.text = if (sharedViewModel.visitState.isTelemedicine) {
                getString(
                    R.string.health_visit_cancel_visit_information_telemedicine,
                )
            } else {
                getString(R.string.health_visit_cancel_visit_information)
            }
        }
    }

    /**
     * The doctor row is hidden when the state hides doctors or the slot names none.
     */
    private fun showDoctor() {
        if (sharedViewModel.visitState.isDoctorHidden) {
            binding.doctorLabel.visibility = View.GONE
            binding.doctorName.visibility = View.GONE
        } else {
            if (sharedViewModel.visitState.selectedSlot?.doctor == null) {
                binding.doctorLabel.visibility = View.GONE
                binding.doctorName.visibility = View.GONE
            } else {
                binding.doctorLabel.visibility = View.VISIBLE
                binding.doctorName.text = sharedViewModel.visitState.selectedSlot?.doctor.orEmpty()
                binding.doctorName.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shown only for telemedicine; any preference other than CHAT, null included, shows the phone
     * text.
     */
    private fun showContactPreference() {
        if (sharedViewModel.visitState.isTelemedicine) {
            val preferenceText =
                if (sharedViewModel.visitState.contactPreference == TeleconsultationPreferedContact.CHAT) {
                    R.string.teleconsultation_contact_preference_chat
                } else {
                    R.string.teleconsultation_contact_preference_phone
                }
            binding.contactMethod.text = getString(preferenceText).capitalizeFirst()
            binding.contactMethodLabel.visibility = View.VISIBLE
            binding.contactMethod.visibility = View.VISIBLE
        } else {
            binding.contactMethodLabel.visibility = View.GONE
            binding.contactMethod.visibility = View.GONE
        }
    }

    /**
     * Joins the texts with <br>, skipping any text already contained in the result, ignoring case.
     * For example, ["Fasting required", "fasting", "Bring ID"] gives "Fasting required<br>Bring
     * ID", since "fasting" is a substring of the first text.
     */
    private fun showPreparations(procedures: List<String>?) {
        var procedureText = ""
        procedures?.forEach {
            if (!procedureText.contains(it, true)) {
                procedureText = "${if (!procedureText.isBlank()) "$procedureText<br>" else procedureText}$it"
            }
        }

        showPreparationText(procedureText)
    }

    private fun showPreparationText(preparation: String?) {
        // A null or blank text hides the view, so an empty join from showPreparations hides it
        // too.
        if (preparation.isNullOrBlank()) {
            binding.visitPreparationTextView.visibility = View.GONE
        } else {
            binding.visitPreparationTextView.text = HtmlUtils.fromHtml(preparation)
            binding.visitPreparationTextView.visibility = View.VISIBLE
        }
    }

    private fun setupButtons() {
        binding.nextVisitButton.onClick {
            // Automatic laboratory and redirected teleconsultation visits restart as their base
            // types. The type is read before reset() so it comes from this visit's state.
            val visitType = when (sharedViewModel.visitState.visitType) {
                VisitType.LABORATORY_AUTO -> VisitType.LABORATORY
                VisitType.TELECONSULTATION_REDIRECTION -> VisitType.TELECONSULTATION
                else -> sharedViewModel.visitState.visitType
            }

            sharedViewModel.reset()

            // Navigation history is cleared before the next screen is pushed, so back does not
            // return to this confirmation.
            dashboardActivity?.clearNavigation()
            pushFragment(VisitInitialFragment.newInstance(visitType))
        }

        binding.backToVisitsButton.onClick {
            sharedViewModel.reset()

            dashboardActivity?.clearNavigation()
            pushFragment(HealthTabFragment.newInstance(HealthTabType.VISITS))
        }

        // The extra button appears only when the settings provide a visible link for telemedicine
        // visit details, the visit is telemedicine and the facility code equals this exact value;
        // otherwise it keeps its layout visibility.
        val linkItem = healthSettings
            .getLinkItem(AppDestination.TELEMEDICINE_VISIT_DETAILS)

        if (linkItem != null && linkItem.isVisible && sharedViewModel.visitState.isTelemedicine &&
            sharedViewModel.visitState.facility?.code == "1102_001"
        ) {
            binding.additionalButton.apply {
                text = getString(R.string.health_visit_go_to_visit_details)
                visibility = View.VISIBLE
            }.onClick {
                // The booking's visit id is passed as encrypted_visit_id, or an empty string when
                // there is no booking response.
                linkNavigator.openLinkItem(
                    linkItem,
                    params = mapOf(
                        "encrypted_visit_id" to
                            (sharedViewModel.visitState.bookingResponse?.visitId ?: ""),
                    ),
                )
            }
        }
    }

    /**
     * Called on every settings delivery; it stores the settings first because populateView depends
     * on them.
     */
    private fun onSettingsLoaded(settingsResponse: HealthSettingsResponse) {
        healthSettings = settingsResponse
        populateView()
    }

    companion object {

        /**
         * Payment details may be null; they are stored under the key that onViewCreated reads.
         */
        fun newInstance(paymentDetails: PaymentDetails?): VisitThankYouPageFragment =
            VisitThankYouPageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("payment_details_extra_key", paymentDetails)
                }
            }
    }
}
