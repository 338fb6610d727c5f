/*
 * Drives the first step of booking a visit: choosing a patient, services, location, contact
 * channel and date range before the user moves on. The visit type from the arguments is written
 * into the activity-scoped visitState. Then general settings and health settings are loaded in
 * sequence. The health settings supply the patient list and buy-or-appointment mode, after which
 * every section is rendered from visitState. User edits write back into that shared state and
 * re-run updateNextButtonState. navigateNext then picks the next screen from the referral and
 * multi-service flags, querying facilities first for multi-service visits.
 */
package pl.jalralin.moje.health.views.visit.initial

import android.os.Build
import android.os.Bundle
import android.view.View
import java.time.LocalDate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.ui.standard.edittext.PzuEditText
import pl.jalralin.moje.databinding.FragmentVisitInitialBinding
import pl.jalralin.moje.network.model.settings.GeneralSettingsResponse
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.network.model.health.MedicalContractStatus
import pl.jalralin.moje.health.views.visit.facility.VisitFacilityFragment
import pl.jalralin.moje.health.views.visit.facility.loading.VisitFacilityLoadingFragment
import pl.jalralin.moje.health.views.visit.initial.location.VisitChooseLocationFragment
import pl.jalralin.moje.health.views.visit.initial.services.VisitChooseServicesFragment
import pl.jalralin.moje.health.views.visit.initial.singleservice.VisitChooseSingleServiceFragment
import pl.jalralin.moje.health.views.visit.referral.VisitReferralFragment
import pl.jalralin.moje.health.views.visit.visitdate.VisitDateFragment
import app.fragment.base.BaseDashboardFragment
import calendar.CalendarDialog
import calendar.CalendarConfig as CalendarDialogConfig
import ui.dialog.DialogConfig
import app.error.ErrorHandler
import app.ui.ext.hideKeyboard
import facilities.FacilitiesViewModel
import util.date.DateUtils
import app.settings2.SettingsViewModel as GeneralSettingsViewModel
import health.settings.HealthSettingsViewModel
import app.util3.observeNotNull
import navigation.MenuType
import teleconsultation.ContactPreference
import unnamed.viewBinding
import extensions.click
import visit.BuyProcessType
import visit.id
import health2.PatientData as Patient
import visit.SelectedService
import visit.VisitType
import visit.VisitViewModel

/**
 * Screen for the first booking step; all choices live in visitViewModel.visitState, so they
 * survive navigation to the chooser screens and are re-rendered when this view is rebuilt.
 */
class VisitInitialFragment : BaseDashboardFragment(R.layout.fragment_visit_initial) {
    companion object {
        /**
         * Stores the type as a Serializable under "visit_type", the same key the visitType
         * property reads back.
         */
        fun newInstance(visitType: VisitType): VisitInitialFragment {
            return VisitInitialFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("visit_type", visitType)
                }
            }
        }
    }

    /**
     * Binds lazily through requireView(), so it can only be touched while the fragment has a view.
     */
    private val binding by viewBinding { FragmentVisitInitialBinding.bind(requireView()) }

    /**
     * The three activity-scoped view models are shared with the other visit screens, which is how
     * selections made there reach this fragment.
     */
    private val generalSettingsViewModel: GeneralSettingsViewModel by activityViewModel()
    private val healthSettingsViewModel: HealthSettingsViewModel by activityViewModel()
    private val visitViewModel: VisitViewModel by activityViewModel()
    /**
     * Fragment-scoped, so each instance of this screen runs its own facility search.
     */
    private val facilitiesViewModel: FacilitiesViewModel by viewModel()
    private val errorHandler: ErrorHandler by inject()

    /**
     * Uses the typed getSerializable on API 33 and later and a cast below it; with no arguments or
     * an unexpected value the type falls back to CONSULTATION.
     */
    private val visitType: VisitType by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("visit_type", VisitType::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("visit_type") as? VisitType
            }
        } ?: VisitType.CONSULTATION
    }

    private var generalSettings: GeneralSettingsResponse? = null
    private var healthSettings: HealthSettingsResponse? = null
    /**
     * Set only in observeHealthSettings before setupViews runs, so setupPatients and
     * onPatientSelected must not run earlier or the lateinit throws.
     */
    private lateinit var patients: List<Patient>

    /**
     * Writing the visit type first lets the setup methods rely on the flags derived from
     * visitState once settings arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Copying the type on every view creation keeps the shared state matching this screen's
        // arguments.
        visitViewModel.visitState.visitType = visitType
        observeGeneralSettings()
    }

    override fun getSelectedItemId() = R.id.nav_health

    override fun getScreenState() = MenuType.BACK_TITLE

    /**
     * The when is the return value, so it has to cover every VisitType; a new enum value will not
     * compile without a title branch here.
     */
    override fun getTitle(): String {
        return when (visitType) {
            VisitType.CONSULTATION -> getString(R.string.health_consultation_initial_toolbar_title)
            VisitType.EXAMINATION -> getString(R.string.health_examination_initial_toolbar_title)
            VisitType.LABORATORY,
            VisitType.LABORATORY_AUTO,
            -> getString(R.string.health_laboratory_examination_initial_toolbar_title)
            VisitType.TELECONSULTATION,
            VisitType.TELECONSULTATION_REDIRECTION,
            -> getString(R.string.health_teleconsultation_initial_toolbar_title)
        }
    }

    /**
     * Asks the dashboard base to show its loader for this screen.
     */
    override fun shouldShowLoader() = true

    /**
     * Patients come first because the service sections read the patient from visitState, and the
     * button state is computed only after every section has settled the shared state.
     */
    private fun setupViews() {
        setupPatients()
        setupServices()
        setupSingleService()
        setupLocation()
        setupTeleconsultation()
        setupDateRange()
        updateNextButtonState()
        binding.nextButton.click { navigateNext() }
    }

    /**
     * Each non-null settings emission re-runs the full view setup, so sections are rebuilt from
     * visitState rather than patched.
     */
    private fun observeHealthSettings() {
        healthSettingsViewModel.getSettings().observeNotNull(viewLifecycleOwner) { settings ->
            healthSettings = settings

            // The process type is derived from the settings on every emission, so the shared state
            // always follows the latest settings.
            visitViewModel.visitState.processType =
                if (settings.isBuyProcessForVisit()) {
                    BuyProcessType.BUY
                } else {
                    BuyProcessType.APPOINTMENT
                }

            // Must be assigned before setupViews, since setupPatients maps this list into the
            // spinner.
            patients = settings.getPatients()

            setupViews()
            resetBottomBar()
        }
    }

    /**
     * Health settings are observed only after general settings have produced a value, which orders
     * the two loads.
     */
    private fun observeGeneralSettings() {
        generalSettingsViewModel.settingsOrLoad().observeNotNull(viewLifecycleOwner) {
            generalSettings = it

            observeHealthSettings()
        }
    }

    /**
     * Referrals go straight to the referral screen, multi-service visits first query facilities,
     * and everything else opens the facility loading screen.
     */
    private fun navigateNext() {
        if (visitViewModel.visitState.isReferral) {
            pushFragment(VisitReferralFragment.newInstance())
        } else if (visitViewModel.visitState.isMultiService) {
            observeFacilities()
        } else {
            pushFragment(VisitFacilityLoadingFragment.newInstance())
        }
    }

    /**
     * Returns true only when the patient was switched right away; an index out of range, the same
     * patient, or a switch waiting for confirmation gives false.
     */
    private fun onPatientSelected(selection: Int): Boolean {
        val newSelection = patients.getOrNull(selection) ?: return false

        if (newSelection != visitViewModel.visitState.patient &&
            newSelection.id != visitViewModel.visitState.patient?.id
        ) {
            if (!visitViewModel.visitState.services.isNullOrEmpty()) {
                // selected services would be lost, ask the user first
                confirmPatientChange(newSelection)
                return false
            }
            selectPatient(newSelection)
            return true
        }

        return false
    }

    /**
     * Looks up the dialog by tag first, so a second tap while the calendar is showing does not
     * stack another dialog.
     */
    private fun openCalendarDialog() {
        val existingDialog = parentFragmentManager.findFragmentByTag("calendar_initial_dialog_tag")
        if (existingDialog != null && existingDialog.isVisible) {
            return
        }

        // The seven-day limit matches the default range built in setupDateRange, and the current
        // dates are passed in so the calendar opens on them.
        CalendarDialog.newInstance(
            CalendarDialogConfig(
                getString(R.string.calendar_select_range),
                getString(R.string.health_visit_fixed_date_text),
                maxRangeDays = 7,
                selectedDates = visitViewModel.visitState.dates.value,
            ),
        ).also { dialog ->
            dialog.setOnDatesSelected { dates ->
                visitViewModel.visitState.dates.value = dates
                // The text and the button are refreshed here because the dates changed outside
                // setupViews.
                setDateRangeText(dates)
                updateNextButtonState()
            }

            dialog.show(parentFragmentManager, "calendar_initial_dialog_tag")
        }
    }

    /**
     * The button shows its loading state until the first emission from the facility search.
     */
    private fun observeFacilities() {
        binding.nextButton.showLoading()
        facilitiesViewModel.findFacilities(visitViewModel.visitState).observeNotNull(viewLifecycleOwner) {
            binding.nextButton.hideLoading()
            // On success an empty or null facility list skips to the date screen; otherwise the
            // list is handed to the facility screen.
            if (it is SimpleState.Success) {
                val facilities = it.data.facilities
                if (facilities.isNullOrEmpty()) {
                    pushFragment(VisitDateFragment.newInstance())
                } else {
                    pushFragment(VisitFacilityFragment.newInstance(facilities))
                }
            } else {
                // Any non-success state goes to the error handler, and an exception is passed only
                // when the state is an Error.
                errorHandler.handleError((it as? SimpleState.Error)?.exception, context)
            }
        }
    }

    /**
     * Shows the first and last dates, so the list must be non-empty and ordered; for seven days
     * from today it shows today up to six days later.
     */
    private fun setDateRangeText(list: List<LocalDate>) {
        binding.dateRangeField.setText(
            getString(
                R.string.date_range_formatted_text,
                DateUtils.formatDate(list.first()),
                DateUtils.formatDate(list.last()),
            ),
        )
    }

    /**
     * Multi-service visits never show a date range, and updateNextButtonState then ignores dates
     * for them.
     */
    private fun setupDateRange() {
        if (visitViewModel.visitState.isMultiService) {
            binding.dateRangeView.visibility = View.GONE
            return
        }

        // The safe call turns a null list into null, and null != false is true, so both a missing
        // list and an empty list lead to the default range.
        if (visitViewModel.visitState.dates.value?.isNullOrEmpty() != false) {
            // default range: today and the following six days
            val currentDates = mutableListOf(LocalDate.now())

            (1 until 7).forEach {
                // Today is added before the loop and days 1 to 6 inside it, giving seven dates in
                // ascending order.
                currentDates.add(LocalDate.now().plusDays(it.toLong()))
            }

            visitViewModel.visitState.dates.value = currentDates.toList()
        }
        binding.dateRangeView.visibility = View.VISIBLE

        // The range text is set only if dates exist, which is always the case after the default
        // above.
        visitViewModel.visitState.dates.value?.let { setDateRangeText(it) }

        // The keyboard is hidden before the calendar opens so it does not stay over the dialog.
        binding.dateRangeField.click {
            activity?.hideKeyboard()
            openCalendarDialog()
        }
    }

    /**
     * Teleconsultations need no location; here the fields are only made visible, and
     * updateNextButtonState skips the location check for them.
     */
    private fun setupLocation() {
        if (visitViewModel.visitState.isTeleconsultation) return

        binding.locationField.visibility = View.VISIBLE
        binding.locationLabel.visibility = View.VISIBLE

        binding.locationField.setAfterTextChanged { updateLocationIcons() }
        // A stored location with a name shows that name, and a missing location or name leaves the
        // field empty.
        visitViewModel.visitState.location?.let { location ->
            location.name?.let { name ->
                binding.locationField.setTextDelayed(name)
            } ?: run {
                binding.locationField.text = ""
            }
        } ?: run {
            binding.locationField.text = ""
        }

        // Search is the starting icon; updateLocationIcons swaps it for a clear icon once a named
        // location is set.
        binding.locationField.setSecondRightIcon(R.drawable.ic_search)

        binding.locationField.click {
            pushFragment(VisitChooseLocationFragment.newInstance())
        }

        // Clearing removes the location from the shared state as well as the text, so the next
        // button becomes disabled again.
        binding.locationField.setRightIconClickListener {
            visitViewModel.visitState.location = null
            binding.locationField.text = ""
            updateNextButtonState()
        }

        binding.locationField.setSecondRightIconClickListener {
            pushFragment(VisitChooseLocationFragment.newInstance())
        }
    }

    /**
     * The spinner lists patientName values in the same order as patients, so the index it reports
     * maps straight back in onPatientSelected.
     */
    private fun setupPatients() {
        binding.patientSpinner.setItems(patients.map { it.patientName }) {
            onPatientSelected(it)
        }

        visitViewModel.visitState.patient?.let {
            binding.patientSpinner.selectItem(it.patientName)
        }

        // For LABORATORY_AUTO the patient cannot be changed here.
        if (visitViewModel.visitState.visitType == VisitType.LABORATORY_AUTO) {
            binding.patientSpinner.isEnabled = false
        }
    }

    /**
     * Only multi-service visits show the service list; single-service visits use
     * setupSingleService instead.
     */
    private fun setupServices() {
        if (!visitViewModel.visitState.isMultiService) return

        binding.servicesView.visibility = View.VISIBLE

        // Both add controls share one listener, and services are only offered once a patient is
        // chosen, since the chooser needs its cengurId.
        val addServicesListener =
            View.OnClickListener {
                visitViewModel.visitState.patient?.let {
                    pushFragment(VisitChooseServicesFragment.newInstance(it.cengurId))
                } ?: run {
                    dialogHelper.showInfo(
                        context,
                        getString(R.string.health_service_select_patient_first),
                    )
                }
            }

        binding.addServicesView.setOnClickListener(addServicesListener)
        binding.addMoreServicesTextView.setOnClickListener(addServicesListener)

        if (visitViewModel.visitState.services.isNullOrEmpty()) {
            // no services selected
            binding.addServicesView.visibility = View.VISIBLE
            binding.selectedServicesView.visibility = View.GONE
        } else {
            // services selected
            binding.addServicesView.visibility = View.GONE
            binding.selectedServicesView.visibility = View.VISIBLE

            // The container is emptied before rebuilding, so re-running setup after returning to
            // this screen does not duplicate service rows.
            binding.servicesContainer.removeAllViews()

            visitViewModel.visitState.services?.forEach {
                createServiceField(it).also { view ->
                    binding.servicesContainer.addView(view)
                    bindServiceField(view, it)
                }
            }
        }

        // Called in both branches so the add-more control always matches the current service
        // count.
        updateAddMoreServicesText()
    }

    /**
     * Shows one service field and displays only the first entry of visitState.services.
     */
    private fun setupSingleService() {
        if (visitViewModel.visitState.isMultiService) return

        binding.singleServiceLabel.text =
            if (visitViewModel.visitState.visitType == VisitType.EXAMINATION) {
                getString(R.string.select_service)
            } else {
                getString(R.string.select_specialist)
            }
        binding.singleServiceField.setAfterTextChanged { updateSingleServiceIcons() }

        binding.singleServiceView.visibility = View.VISIBLE

        // Shared by the field tap and its right icon; without a patient it shows a hint that names
        // a service for EXAMINATION and a specialist otherwise.
        fun onClick() {
            visitViewModel.visitState.patient?.let {
                pushFragment(VisitChooseSingleServiceFragment.newInstance(it.cengurId))
            } ?: run {
                dialogHelper.showInfo(
                    context,
                    getString(
                        if (visitViewModel.visitState.visitType == VisitType.EXAMINATION) {
                            R.string.health_service_select_patient_first
                        } else {
                            R.string.health_specialist_select_patient_first
                        },
                    ),
                )
            }
        }

        binding.singleServiceField.click {
            onClick()
        }

        binding.singleServiceField.setRightIconClickListener {
            onClick()
        }

        binding.singleServiceField.setSecondRightIconClickListener {
            // The second right icon is the clear control: it resets the shared selection, empties
            // the field and rechecks the button.
            visitViewModel.visitState.resetSelection(null)
            clearSingleService()
            updateNextButtonState()
        }

        // A null or empty services list leaves the field cleared, and otherwise the first service
        // is bound with its pricing and contract messages.
        visitViewModel.visitState.services?.let { services ->
            if (services.isNotEmpty()) {
                bindServiceField(binding.singleServiceField, services.first())
            } else {
                clearSingleService()
            }
        } ?: run {
            clearSingleService()
        }

        updateSingleServiceIcons()
    }

    /**
     * The contact preference section is hidden for visit types that are not teleconsultations.
     */
    private fun setupTeleconsultation() {
        if (!visitViewModel.visitState.isTeleconsultation) {
            binding.teleconsultationPreferenceView.visibility = View.GONE
            return
        }

        binding.teleconsultationPreferenceView.visibility = View.VISIBLE

        // initial setup
        when (visitViewModel.visitState.contactPreference) {
            // A missing or other preference is shown as PHONE and written back, so the state
            // always carries a valid choice after setup.
            ContactPreference.PHONE -> {
                binding.contactPreferenceRadioGroup.check(R.id.phoneRadioButton)
            }

            ContactPreference.CHAT -> {
                binding.contactPreferenceRadioGroup.check(R.id.chatRadioButton)
            }

            else -> {
                binding.contactPreferenceRadioGroup.check(R.id.phoneRadioButton)
                visitViewModel.visitState.contactPreference = ContactPreference.PHONE
            }
        }
        updateContactPreferenceText()

        // The listener is set after the initial check, so the setup above does not run it; any
        // unknown id maps to PHONE.
        binding.contactPreferenceRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            visitViewModel.visitState.contactPreference =
                when (checkedId) {
                    R.id.chatRadioButton -> ContactPreference.CHAT
                    R.id.phoneRadioButton -> ContactPreference.PHONE
                    else -> ContactPreference.PHONE
                }
            updateContactPreferenceText()
        }
    }

    /**
     * The UI is cleared to match the reset state: the add prompt for multi-service visits, an
     * empty field otherwise.
     */
    private fun selectPatient(patient: Patient) {
        visitViewModel.visitState.patient = patient

        // clear the previous selection
        visitViewModel.visitState.resetSelection(null)

        if (visitViewModel.visitState.isMultiService) {
            showNoServices()
        } else {
            clearSingleService()
        }

        updateNextButtonState()
    }

    private fun showNoServices() {
        binding.addServicesView.visibility = View.VISIBLE
        binding.selectedServicesView.visibility = View.GONE
    }

    private fun clearSingleService() {
        binding.singleServiceField.clear()
    }

    /**
     * Picks the message from the discount: 100 or more is free, 0 or less is full price, and a
     * discount such as 30 is passed to the text as "30".
     */
    private fun getServicePriceText(item: SelectedService): String {
        var text = ""

        val discountMax = item.discount

        val serviceName = item.service.serviceName.orEmpty()

        when {
            discountMax >= 100 -> {
                text =
                    getString(R.string.health_service_price_free, serviceName)
            }

            discountMax <= 0 -> {
                text =
                    getString(
                        R.string.health_service_price_full_price,
                        serviceName,
                    )
            }

            else -> {
                text =
                    getString(
                        R.string.health_service_price_discount,
                        serviceName,
                        "$discountMax",
                    )
            }
        }

        return text
    }

    /**
     * Builds one read-only row per selected service, with a trash icon that removes that service.
     */
    private fun createServiceField(item: SelectedService): PzuEditText {
        return PzuEditText(requireContext()).apply {
            // The view id comes from the hash of serviceCode, or of serviceName when there is no
            // code, and is 0 when both are null.
            id = (item.service.serviceCode ?: item.service.serviceName)?.hashCode() ?: 0

            setHtmlText(getServicePriceText(item))

            setRightIcon(R.drawable.ic_trash_can)
            editTextState = PzuEditText.EditTextState.DISABLED_BLACK_TEXT
            setTextSize(resources.getDimension(R.dimen.standard_text_size_regular))
            // The listener captures both the item and this view, so removeService can drop the
            // matching entry and row.
            setRightIconClickListener {
                removeService(item, this)
            }
            setPadding(0, resources.getDimensionPixelSize(R.dimen.spacing_2x), 0, 0)
        }
    }

    /**
     * Sets the field text and message from the service's contract data; the branches are checked
     * in order and the first match wins.
     */
    private fun bindServiceField(
        text: PzuEditText,
        item: SelectedService,
    ) {
        val initialPrice = item.initialPrice
        val serviceName = item.service.serviceName.orEmpty()

        val serviceText = getServicePriceText(item)

        val medicalContract = item.medicalContract

        // Without a medical contract only the discount-based price text is shown.
        if (medicalContract == null) {
            text.setHtmlText(serviceText)
        } else { // service with a medical contract
            // A doubled visit keeps the price text but shows an error, and updateNextButtonState
            // blocks the next step for it.
            if (item.isDoubled) {
                text.setHtmlText(serviceText)
                text.showBoldError(getString(R.string.health_visit_doubled_visits_error))
            } else if (!item.hasPermission) {
                // no permissions for an appointment
                text.setHtmlText(serviceName)
                // With no permission only the bare name is shown with an error; this also blocks
                // the next button.
                text.showBoldError(getString(R.string.health_visit_no_permissions_for_appointment_error))
            } else if (medicalContract.status == MedicalContractStatus.NOT_ACTIVE &&
                initialPrice
            ) {
                // inactive contract: show the full price
                text.setHtmlText(
                    getString(
                        R.string.health_service_price_full_price,
                        serviceName,
                    ),
                )
            } else if (medicalContract.limit != null &&
                medicalContract.limitToUse != null &&
                medicalContract.status != null
            ) {
                // handle no limits left - set full price
                if (item.isLimitExceeded) {
                    // With the limit used up the full price is shown, along with a limit-exceeded
                    // message.
                    text.setHtmlText(getString(R.string.health_service_price_full_price, serviceName))

                    text.showMessage(getString(R.string.health_visit_limit_exceeded_error))
                } else {
                    // The non-null limitToUse has already been checked by the enclosing condition,
                    // which is what makes the !! here hold.
                    if (medicalContract.status == MedicalContractStatus.ACTIVE &&
                        medicalContract.limitToUse!! > 0
                    ) {
                        text.setHtmlText(serviceText)

                        // Shows the remaining limit against the total, for example limitToUse
                        // = 3 and limit = 10.
                        text.showMessage(
                            getString(
                                R.string.health_visit_limit_info,
                                medicalContract.limitToUse,
                                medicalContract.limit,
                            ),
                        )
                    } else {
                        // A contract that is not active, or has no uses left, shows the regular
                        // price and clears any earlier error or message.
                        text.setHtmlText(serviceText)
                        text.reset()
                        text.hideMessage()
                    }
                }
            } else {
                text.setHtmlText(serviceText)
            }
        }
    }

    /**
     * Removes the entry from the shared list and its row from the container, so state and UI stay
     * in step.
     */
    private fun removeService(
        item: SelectedService,
        text: PzuEditText,
    ) {
        visitViewModel.visitState.services?.remove(item)
        binding.servicesContainer.run { removeView(text) }

        // When the last service goes away, the add prompt replaces the list.
        if (visitViewModel.visitState.services.isNullOrEmpty()) {
            binding.addServicesView.visibility = View.VISIBLE
            binding.selectedServicesView.visibility = View.GONE
        }

        updateAddMoreServicesText()

        updateNextButtonState()
    }

    /**
     * Runs from a text-change callback that can fire after the fragment is detached, so it returns
     * early rather than touching the binding.
     */
    private fun updateLocationIcons() {
        if (!isAdded) {
            return
        }
        // Shows either search or clear, never both, based on whether a named location is stored.
        if (visitViewModel.visitState.location?.name == null) {
            binding.locationField.run {
                setRightIcon(null)
                setSecondRightIcon(R.drawable.ic_search)
            }
        } else {
            binding.locationField.run {
                setRightIcon(R.drawable.ic_clear_thin)
                setSecondRightIcon(null)
            }
        }
    }

    /**
     * With a service chosen the second right icon becomes clear, which matches its listener in
     * setupSingleService; otherwise search shows on the right icon.
     */
    private fun updateSingleServiceIcons() {
        if (!isAdded) {
            return
        }
        if (!visitViewModel.visitState.services.isNullOrEmpty()) {
            binding.singleServiceField.run {
                setSecondRightIcon(R.drawable.ic_clear_thin)
                setRightIcon(null)
            }
        } else {
            binding.singleServiceField.run {
                setSecondRightIcon(null)
                setRightIcon(R.drawable.ic_search)
            }
        }
    }

    /**
     * A null or other preference gets the phone description, matching the PHONE default used in
     * setupTeleconsultation.
     */
    private fun updateContactPreferenceText() {
        when (visitViewModel.visitState.contactPreference) {
            ContactPreference.PHONE ->
                binding.contactPreferenceDescription.setText(R.string.teleconsultation_contact_preference_phone_description)

            ContactPreference.CHAT ->
                binding.contactPreferenceDescription.setText(R.string.teleconsultation_contact_preference_chat_description)

            else ->
                binding.contactPreferenceDescription.setText(R.string.teleconsultation_contact_preference_phone_description)
        }
    }

    /**
     * Confirming selects the new name in the spinner and then applies the change, which drops the
     * chosen services; isCancelable is false, so the dialog cannot be dismissed from outside it.
     */
    private fun confirmPatientChange(patient: Patient) {
        dialogHelper.showDialog(
            context,
            DialogConfig(
                iconDrawableId = R.drawable.ic_warning,
                message = getString(R.string.health_patient_change_confirmation),
                primaryButtonText = getString(R.string.confirm),
                secondaryButtonText = getString(R.string.cancel),
                primaryButtonAction = {
                    binding.patientSpinner.selectItem(patient.patientName)
                    selectPatient(patient)
                    it.dismiss()
                },
                isCancelable = false,
            ),
        )
    }

    /**
     * Only multi-service visits have this control; for LABORATORY_AUTO it is an option to restore
     * removed services.
     */
    private fun updateAddMoreServicesText() {
        if (!visitViewModel.visitState.isMultiService) return

        if (visitViewModel.visitState.visitType == VisitType.LABORATORY_AUTO) {
            binding.addMoreServicesTextView.text = getString(R.string.health_add_removed_services)

            // show the button when any service was removed
            val selectedServicesCount = visitViewModel.visitState.services?.size ?: 0
            val totalServicesCount = visitViewModel.visitState.allServices?.size ?: 0

            // For example, 3 selected out of 5 total shows the control, while 5 of 5 hides it.
            binding.addMoreServicesTextView.visibility =
                if (selectedServicesCount < totalServicesCount) View.VISIBLE else View.GONE
        } else {
            binding.addMoreServicesTextView.text = getString(R.string.health_add_more_services)
            binding.addMoreServicesTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Enabled only with a patient, at least one service, a location unless it is a
     * teleconsultation, and dates unless it is multi-service.
     */
    private fun updateNextButtonState() {
        val nextButtonEnabled =
            visitViewModel.visitState.patient != null &&
                visitViewModel.visitState.services?.isNotEmpty() == true &&
                (visitViewModel.visitState.isTeleconsultation || visitViewModel.visitState.location != null) &&
                (visitViewModel.visitState.isMultiService || visitViewModel.visitState.dates.value?.isNotEmpty() == true)

        // any doubled or not permitted service blocks the next step
        val blockButton = visitViewModel.visitState.services?.any { it.isDoubled || !it.hasPermission } == true

        // Any doubled or not permitted service disables the button even when every other condition
        // holds.
        if (blockButton) {
            binding.nextButton.isEnabled = false
            return
        }

        binding.nextButton.isEnabled = nextButtonEnabled
    }
}
