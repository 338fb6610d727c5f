/*
 * Shows the last step of booking a visit: a summary of patient, facility, date, language and
 * services, contact fields filled from the health settings, an optional discount code and a list
 * of statement checkboxes. All screen setup waits for the settings LiveData, and every step reads
 * or writes the activity-scoped visitState, which carries the booking across screens. Confirming
 * copies the contact data into visitState and starts PostVisitService. The result comes back as a
 * sticky EventBus event, which stores the booking, uploads any attachments and then moves to the
 * invoice or thank-you screen. Errors from booking, upload and discount checks all go through
 * discountViewModel.errors.
 */
package pl.jalralin.moje.health.views.visit.confirmation

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.util3.asException as toException
import health.settings.HealthSettingsViewModel
import maps.MapsLauncher
import visit.VisitRepository.VisitResult as VisitBooking
import errors.DiscountErrorKey
import app.error.ErrorHandler
import extensions.applyPhoneMask
import extensions.capitalizeFirst
import extensions.digitsOnly
import formatting.formatAmount
import extensions.formatPhoneNumber
import app.ui.ext.hideKeyboard
import extensions.setMarginTop
import extensions.setOnSingleClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.statements.checkbox.StatementCheckBox as RegulationCheckbox
import pl.jalralin.moje.databinding.FragmentVisitConfirmationBinding
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.network.model.health.HealthFacility
import pl.jalralin.moje.network.model.health.MedicalDiscountService
import pl.jalralin.moje.health.views.address.CorrespondenceAddressFragment
import pl.jalralin.moje.health.views.visit.confirmation.service.PostVisitFinishEvent
import pl.jalralin.moje.health.views.visit.confirmation.service.PostVisitService
import pl.jalralin.moje.health.views.visit.initial.VisitInitialFragment
import pl.jalralin.moje.health.views.visit.invoice.VisitInvoiceFragment
import pl.jalralin.moje.health.views.visit.thyp.VisitThankYouPageFragment
import app.fragment.base.BaseDashboardFragment
import purchase.BuyPackageViewModel
import screen.ScreenCategory
import screen.TitledScreen
import serviceviews.ServiceItemView
import navigation.MenuType
import unnamed.viewBinding
import util.date.DateUtils
import app.validation3.PhoneValidator
import visit.SelectedService
import visit.VisitLanguage
import visit.VisitState
import visit.VisitViewModel

/**
 * Also a TitledScreen. It reports its title, menu type and navigation lock to the dashboard base
 * class through the overrides near the end.
 */
class VisitConfirmationFragment : BaseDashboardFragment(R.layout.fragment_visit_confirmation),
    TitledScreen {

    /**
     * Bound lazily from requireView(), so it may only be read while the fragment's view exists.
     */
    private val binding by viewBinding { FragmentVisitConfirmationBinding.bind(requireView()) }
    /**
     * Scoped to the activity, so the visitState read here is the same object the earlier visit
     * screens filled in.
     */
    private val visitViewModel: VisitViewModel by activityViewModel()

    private val settingsViewModel: HealthSettingsViewModel by activityViewModel()

    /**
     * Scoped to this fragment. It loads statements, checks discount codes, uploads attachments and
     * emits errors and closeScreen, all of which setupStatements observes.
     */
    private val discountViewModel: BuyPackageViewModel by viewModel()

    /**
     * Assigned in the settings observer before the confirm button gets its listener, so
     * confirmVisit never reads it uninitialised.
     */
    private lateinit var healthSettings: HealthSettingsResponse

    /**
     * True from the moment a confirmation starts until a booking result or upload result arrives.
     * onNavigation returns it to the base class.
     */
    private var paymentPending: Boolean = false

    /**
     * Rebuilt on every statements emission. An empty list counts as "nothing to accept" in
     * updateConfirmButton.
     */
    private var regulationCheckboxes: MutableList<RegulationCheckbox> = mutableListOf()

    /**
     * Remembers which view lifecycle already has the statement, discount, closeScreen and error
     * observers, so repeated settings emissions do not register them twice.
     */
    private var statementsObserverOwner: LifecycleOwner? = null

    private val errorHandler: ErrorHandler by inject()

    private val phoneValidator: PhoneValidator by inject()

    // Previous content of the phone field, used when masking the typed number.
    private var discountCode: String = ""

    /**
     * Nothing is drawn until settings arrive. Each settings emission re-runs the whole setup
     * against the current visitState.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        settingsViewModel.getSettings().observeNotNullCopy(viewLifecycleOwner) { settings ->
            healthSettings = settings

            // Without a valid correspondence address, the fragment leaves this screen and opens
            // the address form in its place. It returns before any field is set up.
            if (!settings.hasValidCorrespondenceAddress()) {
                resetBottomBar()
                goBack()

                openFragment(CorrespondenceAddressFragment.newInstance())
                return@observeNotNullCopy
            }

            setupSettingsFields(settings)
            // Decides whether statements must be loaded, or whether the confirm button can be
            // enabled at once.
            handleCengurId(settings)

            val healthFacility = visitViewModel.visitState.facility
            val selectedServices = visitViewModel.visitState.services

            with(binding) {
                packageName.text = visitViewModel.visitState.patient?.patientName
                confirmButton.setOnSingleClickListener { confirmVisit() }

                setupFacilityInfo(healthFacility)

                setupDateLabel()

                setupLanguageSpinner()

                setupServices(healthFacility, selectedServices)

                setupDiscountSection(selectedServices, healthFacility)

                setupStatements(healthFacility)
            }
        }
    }

    /**
     * Copies the contact fields into visitState. The channel is EMAIL only when the email option
     * is checked; any other state becomes PHONE.
     */
    private fun confirmVisit() {
        with(visitViewModel.visitState) {
            contactDetails.email = binding.emailField.text.toString()
            contactDetails.phone = binding.phoneField.text
            if (binding.emailOption.isChecked) {
                contactDetails.channel = VisitState.EMAIL
            } else {
                contactDetails.channel = VisitState.PHONE
            }
        }


        showFullScreenLoader(getString(R.string.health_slow_pak_text), R.color.bg_default_gray)

        paymentPending = true

        // A null bookingResponse means no booking has succeeded yet, so the visit is posted. After
        // an earlier success, for example when only the attachment upload failed, confirming again
        // goes straight to the next step without posting a second time.
        if (visitViewModel.visitState.bookingResponse == null) {
            // onPostVisitFinishEvent checks this flag. A result that arrives while it is false
            // only resets the bottom bar.
            visitViewModel.visitState.isPostRequested = true
            with(PostVisitService) {
                start(binding.confirmButton.context, visitViewModel.visitState, healthSettings)
            }
        } else {
            navigateToNextStep()
        }
    }

    /**
     * Picks the invoice screen only for a cengurId-flow visit that is neither a package visit nor
     * a second opinion. Example: a cengurId-flow package visit goes to the thank-you page. It then
     * pops back to VisitInitialFragment, passing true, and shows the chosen screen.
     */
    private fun navigateToNextStep() {
        resetBottomBar()
        val nextFragment = if (
            visitViewModel.visitState.isCengurIdFlow &&
            !visitViewModel.visitState.isPackageVisit &&
            !visitViewModel.visitState.isSecondOpinion
        ) {
            VisitInvoiceFragment.newInstance()
        } else {
            VisitThankYouPageFragment.newInstance(null)
        }

        popToFragment(
            VisitInitialFragment::class.java,
            true,
            nextFragment,
        )
    }

    /**
     * Hides every discount view. This is used when no discount may be entered at all.
     */
    private fun hideAllFields() {
        with(binding) {
            discountCodeField.visibility = View.GONE
            discountApplyButton.visibility = View.GONE
            discountSummaryHeader.visibility = View.GONE
            discountAmountLabel.visibility = View.GONE
            removeDiscountButton.visibility = View.GONE
            invoiceSummaryAmount.visibility = View.GONE
            totalAfterDiscountLabel.visibility = View.GONE
            invoiceTotalPriceAfterDiscount.visibility = View.GONE
        }
    }

    /**
     * Uploads the visit's attachments and waits for the list of uploaded names. Success means the
     * count equals the attachment count. Example: 3 attachments but 2 names returned gives an
     * error, and those 2 entries are removed from attachments, so a later upload only covers the
     * remaining one.
     */
    private fun loadUploadedFiles() {
        val names = discountViewModel.uploadFiles(visitViewModel.visitState)
        names.observeNotNullCopy(viewLifecycleOwner) {
            paymentPending = false
            if (it.size == visitViewModel.visitState.attachments.size) {
                navigateToNextStep()
            } else {
                discountViewModel.errors.postValue(Exception("files upload failed"))
                it.forEach { s ->
                    visitViewModel.visitState.attachments.remove(s)
                }
            }
        }
    }

    /**
     * Builds one MedicalDiscountService per selected service that has a serviceCode and a matching
     * app-only procedure with a token. Services missing either are skipped, so the list may be
     * empty. The check request is sent only when the facility has a code.
     */
    private fun applyDiscount(
        healthServices: List<SelectedService>?,
        facility: HealthFacility?,
    ) {
        val services = mutableListOf<MedicalDiscountService>()
        healthServices?.forEach { h ->
            val match = facility?.getAppOnlyProcedures()
                ?.firstOrNull { it.isMatchingMedicalService(h.service) }
            if (h.service.serviceCode != null) {
                match?.medicalFacilityProcedureToken?.let {
                    services.add(
                        MedicalDiscountService(
                            h.service.serviceCode,
                            match.medicalFacilityProcedureToken,
                        ),
                    )
                }
            }
        }
        binding.discountApplyButton.showLoading()
        facility?.code?.let {
            discountViewModel.checkDiscount(binding.discountCodeField.text, it, services)
        }
    }

    /**
     * When the visit hides slot details, the doctor and language views keep their layout
     * visibility and visitState.language is left untouched.
     */
    private fun setupLanguageSpinner() {
        if (visitViewModel.visitState.hidesSlotDetails) return

        val visitSlotItem = visitViewModel.visitState.selectedSlot

        if (visitSlotItem?.doctor != null) {
            binding.doctorTextView.text = visitSlotItem.doctor
            binding.doctorLabel.visibility = View.VISIBLE
            binding.doctorTextView.visibility = View.VISIBLE
        }

        // Only Polish is offered when the slot explicitly says englishLanguage is false. A missing
        // slot or a null flag offers both languages.
        val languages = if (visitViewModel.visitState.selectedSlot?.englishLanguage == false) {
            listOf(
                binding.root.context.getString(R.string.health_visit_language_polish),
            )
        } else {
            listOf(
                binding.root.context.getString(R.string.health_visit_language_polish),
                binding.root.context.getString(R.string.health_visit_language_english),
            )
        }
        // The index maps to the list order above: 0 is Polish and 1 is English. Any other index
        // falls back to Polish.
        binding.languageSpinnerView.setItems(languages) {
            visitViewModel.visitState.language = when (it) {
                0 -> VisitLanguage.PL
                1 -> VisitLanguage.EN
                else -> VisitLanguage.PL
            }
            true
        }

        // Restores an earlier choice. English is kept only if the spinner actually offers it.
        // Example: EN was chosen before, but the slot now has englishLanguage false, so count is 1
        // and the state is reset to PL.
        val defaultLanguage = visitViewModel.visitState.language

        if (defaultLanguage != null) {
            if (defaultLanguage == VisitLanguage.EN && binding.languageSpinnerView.count > 1) {
                binding.languageSpinnerView.selectItem(
                    binding.root.context.getString(R.string.health_visit_language_english),
                )
            } else {
                visitViewModel.visitState.language = VisitLanguage.PL
                binding.languageSpinnerView.selectItem(
                    binding.root.context.getString(R.string.health_visit_language_polish),
                )
            }
        } else {
            // With no earlier choice the state defaults to PL, without explicitly selecting a
            // spinner item.
            visitViewModel.visitState.language = VisitLanguage.PL
        }

        binding.languageLabel.visibility = View.VISIBLE
        binding.languageSpinnerView.visibility = View.VISIBLE
    }

    /**
     * The listeners are attached before the early returns, so they exist even when the section
     * ends up hidden.
     */
    private fun setupDiscountSection(
        services: List<SelectedService>?,
        healthFacility: HealthFacility?,
    ) {
        with(binding) {
            discountCodeField.setAfterTextChanged {
                discountCodeField.clearError()
                // The apply button is enabled only while the code field holds non-blank text.
                discountApplyButton.isEnabled = !it.toString().isBlank()
            }
            discountCodeField.imeOptions = EditorInfo.IME_ACTION_DONE
            discountCodeField.setEditorActionSimpleClickListener {
                if (!discountCodeField.text.isBlank()) {
                    activity?.hideKeyboard()
                    applyDiscount(services, healthFacility)
                }
            }
            discountApplyButton.setOnSingleClickListener {
                activity?.hideKeyboard()
                applyDiscount(services, healthFacility)
            }

            // A second-opinion visit never shows the discount section, whatever the flow.
            if (visitViewModel.visitState.isSecondOpinion) {
                hideAllFields()
                return
            }

            // The input is shown only when applyDiscount could actually send a request: a cengurId
            // flow and a facility code.
            if (visitViewModel.visitState.isCengurIdFlow && healthFacility?.code != null) {
                showDiscountInput()
            } else {
                hideAllFields()
            }
        }
    }

    /**
     * With a facility, shows its name and address, and a tap on the address opens it in the maps
     * app. Without one, only the address header and divider are hidden.
     */
    private fun setupFacilityInfo(healthFacility: HealthFacility?) {
        if (healthFacility != null) {
            with(binding) {
                facilityName.text = visitViewModel.visitState.facility?.name ?: ""
                facilityAddressTextView.text = visitViewModel.visitState.facility?.formattedAddress.orEmpty()
                addressDescription.visibility = View.VISIBLE
                horizontalLine.visibility = View.VISIBLE
                facilityAddressTextView.setOnSingleClickListener {
                    MapsLauncher
                        .openAddress(
                            binding.root.context,
                            healthFacility.formattedAddress,
                        )
                }
            }
        } else {
            with(binding) {
                addressDescription.visibility = View.GONE
                horizontalLine.visibility = View.GONE
            }
        }
    }

    /**
     * Registers four observers at most once per view lifecycle. A new view after returning from
     * the back stack gets a new owner, so the observers are registered again for it.
     */
    private fun setupStatements(healthFacility: HealthFacility?) {
        if (statementsObserverOwner === viewLifecycleOwner) return
        statementsObserverOwner = viewLifecycleOwner
        discountViewModel.statements.observeNotNullCopy(viewLifecycleOwner) { statements ->
            binding.checkboxContainer.removeAllViews()
            regulationCheckboxes = mutableListOf()

            if (statements.isEmpty()) {
                binding.checkboxContainer.visibility = View.GONE
            } else {
                statements.forEach { statement ->
                    RegulationCheckbox(requireContext()).apply {
                        setup(statement)

                        setOnCheckedChangeListener {
                            updateConfirmButton()
                        }

                        setMarginTop(resources.getDimensionPixelSize(R.dimen.spacing_2x))

                        regulationCheckboxes.add(this)

                        binding.checkboxContainer.addView(this)
                    }
                }
            }

            // Runs after every rebuild. With zero statements the button becomes enabled.
            updateConfirmButton()
            resetBottomBar()
        }

        // A valid response stores the code and purchase token in visitState and replaces the input
        // with a summary. The summary reads "-<discount> <currency>" and "<total after discount>
        // <currency>", with "?" when an amount is missing.
        discountViewModel.discount.observeNotNullCopy(viewLifecycleOwner) { response ->
            if (response.isValid()) {
                visitViewModel
                    .visitState
                    .setDiscount(
                        response.code,
                        response.medicalServicePurchaseToken,
                    )
                with(binding) {
                    discountApplyButton.visibility = View.GONE
                    discountCodeField.clearError()
                    discountCodeField.visibility = View.GONE
                    discountSummaryHeader.visibility = View.VISIBLE
                    discountAmountLabel.text =
                        "-"
                            .plus(response.appliedDiscountAmount?.formatAmount() ?: "?")
                            .plus(" ")
                            .plus(
                                healthFacility?.price?.currencyFormatted.orEmpty(),
                            )
                    discountAmountLabel.visibility = View.VISIBLE
                    // Removing a discount brings back an empty input and clears the discount from
                    // visitState.
                    removeDiscountButton.setOnSingleClickListener {
                        showDiscountInput()
                        visitViewModel.visitState.clearDiscount()
                    }
                    removeDiscountButton.visibility = View.VISIBLE
                    invoiceSummaryAmount.visibility = View.VISIBLE
                    totalAfterDiscountLabel.visibility = View.VISIBLE
                    invoiceTotalPriceAfterDiscount.text =
                        (response.totalAmountAfterDiscount?.formatAmount() ?: "?")
                            .plus(" ")
                            .plus(
                                healthFacility?.price?.currencyFormatted.orEmpty(),
                            )
                    invoiceTotalPriceAfterDiscount.visibility = View.VISIBLE
                }
            } else {
                // An invalid code stops the loader and re-enables the button. Known error keys
                // show a message under the field; any other key opens the generic error dialog.
                binding.discountApplyButton.hideLoading()
                binding.discountApplyButton.isEnabled = true
                when (response.errorKey) {
                    DiscountErrorKey.EXPIRED_DISCOUNT_CODE ->
                        binding.discountCodeField.showError(getString(R.string.health_discount_expired))
                    DiscountErrorKey.INCORRECT_DISCOUNT_CODE ->
                        binding.discountCodeField.showError(getString(R.string.health_discount_incorrect_code))
                    DiscountErrorKey.DISCOUNT_CODE_IS_USED ->
                        binding.discountCodeField.showError(getString(R.string.health_discount_code_already_used))
                    DiscountErrorKey.MAX_LENGTH_EXCEEDED ->
                        binding.discountCodeField.showError(getString(R.string.health_discount_max_length))
                    DiscountErrorKey.NO_PACKAGE_CONNECTED_WITH_DISCOUNT_CODE ->
                        binding.discountCodeField.showError(getString(R.string.health_discount_no_package))
                    DiscountErrorKey.NO_SERVICE_CONNECTED_WITH_DISCOUNT_CODE ->
                        binding.discountCodeField.showError(getString(R.string.health_discount_no_service))
                    DiscountErrorKey.DISCOUNT_CODE_NOT_AVAILABLE_FOR_APPOINTMENT_CHANNEL ->
                        binding.discountCodeField.showError(getString(R.string.health_discount_phone_code))
                    DiscountErrorKey.GIVEN_CLINIC_IS_NOT_CONNECTED_WITH_DISCOUNT_CODE ->
                        binding.discountCodeField.showError(getString(R.string.health_discount_wrong_clinic))
                    else -> errorHandler.showErrorDialog(context)
                }
            }
        }

        // Only a true value closes the screen, by popping this fragment from the parent's back
        // stack.
        discountViewModel.closeScreen.observeNotNullCopy(viewLifecycleOwner) {
            if (it) {
                parentFragmentManager.popBackStack()
            }
        }

        // Booking errors, upload failures and discount errors all arrive here. Both button loaders
        // are stopped before the error is handled.
        discountViewModel
            .errors
            .observeNotNullCopy(viewLifecycleOwner) {
                resetBottomBar()
                binding.discountApplyButton.hideLoading()
                binding.confirmButton.hideLoading()
                errorHandler.handleError(it, context)
            }
    }

    /**
     * Prefills email and the formatted phone number, and validates the phone at once so an invalid
     * stored number shows its error immediately.
     */
    private fun setupSettingsFields(it: HealthSettingsResponse) {
        binding.emailField.text = it.email.orEmpty()
        val phoneNumber =
            it
                .phoneNumber
                ?.formatPhoneNumber()
                .orEmpty()
        binding.phoneField.text = phoneNumber
        validatePhone(phoneNumber)

        binding.phoneField.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.phoneField.setEditorActionSimpleClickListener {
            binding.phoneField.hideKeyboard()
        }
        // The mask is applied against the previous field content, then the current text becomes
        // the new previous value before validation.
        binding.phoneField.setAfterTextChanged { editable ->
            editable.applyPhoneMask(discountCode)
            this.discountCode = editable.toString()

            validatePhone(editable.toString())
        }

        // For a package visit in the cengurId flow, the email option is disabled and greyed, so
        // the phone channel is the one left to choose.
        if (visitViewModel.visitState.isPackageVisit && visitViewModel.visitState.isCengurIdFlow) {
            binding.emailOption.isEnabled = false
            binding.emailOption.setTextColor(
                ContextCompat.getColor(
                    binding.emailOption.context,
                    R.color.pzuDisabledText2,
                ),
            )
        }

        // Each listener reacts only to becoming checked, so the other option's uncheck event
        // cannot undo its layout. The email channel shows the email field; the phone channel shows
        // the phone field plus the email tip.
        binding.emailOption.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.emailLabel.visibility = View.VISIBLE
                binding.emailFieldTip.visibility = View.GONE
                binding.emailField.visibility = View.VISIBLE
                binding.phoneField.visibility = View.GONE
            }
        }

        binding.phoneNumberOption.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.emailLabel.visibility = View.GONE
                binding.emailFieldTip.visibility = View.VISIBLE
                binding.emailField.visibility = View.GONE
                binding.phoneField.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The header's plural uses the number of selected services, or 0 when there are none.
     */
    private fun setupServices(
        healthFacility: HealthFacility?,
        selectedServices: List<SelectedService>?,
    ) {
        with(binding) {
            totalServicesSeparatorHeader.text = resources.getQuantityString(
                R.plurals.health_selected_services,
                selectedServices?.size ?: 0,
            )

            servicesContainer.removeAllViews()
            // With a facility, each service is bound with the package flag, facility, slot and
            // second-opinion flag.
            if (healthFacility != null && selectedServices != null) {
                selectedServices.forEach {
                    ServiceItemView(root.context).apply {
                        bind(
                            it,
                            visitViewModel.visitState.isPackageVisit,
                            healthFacility,
                            visitViewModel.visitState.selectedSlot,
                            isSecondOpinion = visitViewModel.visitState.isSecondOpinion,
                        )

                        servicesContainer.addView(this)
                    }
                }
                // The total is shown only for more than one service with a positive price and a
                // currency. Example: two services with value 150 give "<formatted 150>
                // <currency>"; a single service hides the total.
                if (healthFacility.price?.value != null &&
                    healthFacility.price?.currencyFormatted != null &&
                    healthFacility.price?.value!! > 0.0 &&
                    selectedServices.size > 1
                ) {
                    totalPriceLabel.text = (healthFacility.price?.valueFormatted?.formatAmount() ?: "")
                        .plus(" ")
                        .plus(healthFacility.price?.currencyFormatted)
                } else {
                    toPayHeader.visibility = View.GONE
                    totalPriceLabel.visibility = View.GONE
                }
            } else if (!selectedServices.isNullOrEmpty() &&
                healthFacility == null
            ) {
                selectedServices.forEach {
                    ServiceItemView(root.context).apply {
                        bind(
                            it,
                            visitViewModel.visitState.isPackageVisit,
                        )

                        servicesContainer.addView(this)
                    }
                }

                toPayHeader.visibility = View.GONE
                totalPriceLabel.visibility = View.GONE
            }
        }
    }

    /**
     * Statements are loaded only when settings carry a cengurId and the visit has a facility.
     * Otherwise the checkbox area is hidden, and the confirm button is enabled as long as no
     * checkboxes exist.
     */
    private fun handleCengurId(settings: HealthSettingsResponse) {
        if (settings.cengurId != null && visitViewModel.visitState.facility != null) {
            discountViewModel.loadStatements(visitViewModel.visitState)
        } else {
            resetBottomBar()
            updateConfirmButton()
            binding.checkboxContainer.visibility = View.GONE
        }
    }

    /**
     * Without a visit date nothing is shown. Otherwise the label reads "<Date>, <time>", with the
     * first letter capitalised, and the time part is dropped when it cannot be formatted.
     */
    private fun setupDateLabel() {
        val visitDate = visitViewModel
            .visitState
            .selectedSlot
            ?.visitDate ?: return

        var date = DateUtils.formatDate(visitDate, ", ")?.capitalizeFirst()
        val time = DateUtils.formatTime(visitViewModel.visitState.selectedSlot?.visitTime)
        if (time != null) {
            date = date?.plus(", ")?.plus(time)
        }

        if (date != null && !date.isBlank()) {
            binding.dateTextView.text = date
            binding.dateLabel.visibility = View.VISIBLE
            binding.dateTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Resets the section to an empty code field. The apply button stays disabled until text is
     * typed.
     */
    private fun showDiscountInput() {
        with(binding) {
            discountCodeField.text = ""
            discountCodeField.visibility = View.VISIBLE
            discountApplyButton.isEnabled = false
            discountApplyButton.visibility = View.VISIBLE
            discountSummaryHeader.visibility = View.GONE
            discountAmountLabel.visibility = View.GONE
            removeDiscountButton.visibility = View.GONE
            invoiceSummaryAmount.visibility = View.GONE
            totalAfterDiscountLabel.visibility = View.GONE
            invoiceTotalPriceAfterDiscount.visibility = View.GONE
        }
    }

    /**
     * The action goes back two screens before dismissing the dialog.
     */
    private fun showAlreadyBookedDialog() {
        dialogHelper.showInfoDialog(
            context,
            message = getString(
                R.string.health_visit_already_booked_by_someone_else,
            ),
            action = { dialog ->
                goBack()
                goBack()
                dialog.dismiss()
            },
        )
    }

    /**
     * The button is enabled when there are no statements or every checkbox reports isValid.
     */
    private fun updateConfirmButton() {
        binding.confirmButton.isEnabled = regulationCheckboxes.isEmpty() || regulationCheckboxes.all { it.isValid }
    }

    /**
     * Sticky delivery lets a result posted while the fragment was paused, and so unregistered,
     * arrive when onResume registers it again.
     */
    @Subscribe(
        sticky = true,
        threadMode = ThreadMode.MAIN,
    )
    fun onPostVisitFinishEvent(event: PostVisitFinishEvent?) {
        event?.result?.let {
            // The sticky event is removed first so the same result is not delivered again on the
            // next resume.
            EventBus.getDefault().removeStickyEvent(PostVisitFinishEvent::class.java)
            paymentPending = false
            if (!visitViewModel.visitState.isPostRequested) {
                resetBottomBar()
                return
            }

            when (it) {
                is VisitBooking.Success -> {
                    // Saving the response makes a later confirmVisit skip the post. A cengurId
                    // generated by the backend is copied to the patient only if the patient had
                    // none.
                    visitViewModel.visitState.bookingResponse = it.response

                    if (visitViewModel.visitState.patient?.cengurId == null &&
                        it.response.generatedCengurId != null
                    ) {
                        visitViewModel
                            .visitState
                            .patient
                            ?.cengurId = it.response.generatedCengurId
                    }

                    // Attachments are uploaded before moving on, and loadUploadedFiles then
                    // decides whether to navigate.
                    if (visitViewModel.visitState.attachments.isNotEmpty()) {
                        loadUploadedFiles()
                    } else {
                        navigateToNextStep()
                    }
                }

                is VisitBooking.Error -> {
                    resetBottomBar()
                    discountViewModel.errors.postValue(
                        it.error.toException(),
                    )
                }

                is VisitBooking.Failure -> {
                    resetBottomBar()
                    // For visits that check slot availability, a failure is treated as the slot
                    // being taken: the state is marked and the user is sent back. Otherwise it is
                    // shown as an ordinary error.
                    if (visitViewModel.visitState.checksSlotAvailability) {
                        visitViewModel.visitState.slotTaken = true
                        showAlreadyBookedDialog()
                    } else {
                        discountViewModel.errors.postValue(
                            it.error.toException(),
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Events are received only between onResume and onPause; the sticky subscription covers
        // results posted outside that window.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns paymentPending to the base class, so its value reflects whether a confirmation is
     * still in flight.
     */
    override fun onNavigation(type: ScreenCategory) = paymentPending

    override fun getScreenState() = MenuType.BACK_TITLE

    override fun shouldShowLoader() = true

    override fun getSelectedItemId() = R.id.nav_health

    override fun getTitle(): String = getString(R.string.health_visit_confirmation_toolbar_title)

    /**
     * Only the digits of the number are validated, so spaces and other mask characters do not
     * affect the result.
     */
    private fun validatePhone(number: String) {
        if (phoneValidator.isValid(number.digitsOnly())) {
            with(binding.phoneField) {
                clearError()
            }
        } else {
            binding.phoneField.showError(
                getString(R.string.error_phone_number_too_short),
            )
        }
    }

    companion object {
        fun newInstance(): VisitConfirmationFragment = VisitConfirmationFragment()
    }
}
