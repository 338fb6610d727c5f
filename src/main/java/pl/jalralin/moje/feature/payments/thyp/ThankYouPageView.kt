/*
 * Shows the screen that follows a payment. One of the public show methods picks the state (default
 * success, delayed payment, or a result built from PaymentDetails), sets the header icon, image
 * and text, and toggles the page sections according to which PaymentSection types the details
 * contain. Button taps are passed to an optional Listener. Adding the next payment date to the
 * calendar is the one action the view handles itself, through the injected IntentHelper.
 */
package pl.jalralin.moje.feature.payments.thyp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import util.date.DateUtils
import app.auth.dialog.HtmlFormatter
import app.intent.IntentHelper
import app.mapping.getIconRes
import app.mapping.getImageRes
import app.mapping.getMessageRes
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.core.model.paywall.PaymentDetails
import pl.jalralin.moje.core.model.paywall.PaymentSection
import pl.jalralin.moje.core.model.paywall.PaymentSectionType
import pl.jalralin.moje.databinding.ComponentPaywallThankYouPageViewBinding
import pl.jalralin.moje.navigator.arguments.DelayedPaymentThankYouPageArguments
import formatting.PriceFormatter
import app.ui.ext.setOnClick

class ThankYouPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {
    /**
     * Inflated with this view as parent, so the layout's children are part of the FrameLayout as
     * soon as it is constructed and can be set up in init.
     */
    private val binding = ComponentPaywallThankYouPageViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Injected lazily through KoinComponent; it is used only to create the calendar event.
     */
    private val externalNavigator: IntentHelper by inject()

    /**
     * Nullable, and every click handler uses a safe call, so taps made before setListener, or
     * after it is set to null, are ignored.
     */
    private var listener: Listener? = null

    init {
        binding.dashboardButton.setOnClick { onDashboardClick() }
    }

    /**
     * Product name and number fall back to empty strings in the title. The event is all-day, and
     * if the date cannot be parsed it uses the current time, so an event for today is still
     * created.
     */
    private fun addNextPaymentToCalendar(paymentDetails: PaymentDetails, isoDate: String) {
        val productName = paymentDetails.productName.orEmpty()
        val productNumber = paymentDetails.productNumber.orEmpty()
        val title = resources.getString(R.string.payments_thankyou_calendar_title, productName, productNumber)

        externalNavigator.addCalendarEvent(
            context,
            title,
            DateUtils.parseAnyDate(isoDate)?.time ?: System.currentTimeMillis(),
            allDay = true
        )
    }

    private fun showInstallmentSection() {
        binding.installmentSection.isVisible = true
    }

    private fun setupNextPaymentSection(paymentDetails: PaymentDetails) {
        // The section stays hidden when there is no NEXT_PAYMENT section and also when that
        // section has no date. The return inside let is a non-local return from the inline lambda,
        // so it leaves the whole method.
        paymentDetails.getSection(PaymentSectionType.NEXT_PAYMENT)?.let { section ->
            if (section.nextPaymentDate == null) {
                binding.nextPaymentSection.isVisible = false
                return
            }

            binding.nextPaymentSection.isVisible = true
            binding.headerText.text = resources.getString(
                R.string.payments_thankyou_installment_paywall_banner_text, DateUtils.formatDate(section.nextPaymentDate)
            )
            // The click handler keeps this section; the null check above is what the !! in
            // onNextPaymentCalendarClick relies on.
            binding.nextPaymentCalendarButton.setOnClick {
                onNextPaymentCalendarClick(paymentDetails, section)
            }
        } ?: run {
            binding.nextPaymentSection.isVisible = false
        }
    }

    /**
     * A null flag from the arguments is treated as hidden.
     */
    private fun setupPaymentDelayedSections(isInsepctionSectionVisible: Boolean?) {
        binding.paymentDelayedSection.isVisible = true
        binding.inspectionSection.isVisible = isInsepctionSectionVisible ?: false
    }

    /**
     * Shows the failure group and hides the success group, so the view does not keep both after
     * the state changes.
     */
    private fun setupPaymentFailSections(paymentDetails: PaymentDetails) {
        binding.paymentFailSections.isVisible = true
        binding.paymentSuccessSections.isVisible = false

        paymentDetails.getSection(PaymentSectionType.RESTART_PAYMENT)?.let { section ->
            if (section.transactionId != null) {
                binding.paymentButton.isVisible = true
                binding.paymentButton.setOnClick { onPaymentRetryClick(section) }
            } else {
                binding.paymentButton.isVisible = false
            }

            if (section.totalAmount != null) {
                // The formatted amount is put into the prefix string and rendered as HTML. The
                // text, icon and description are shown or hidden together.
                val amount = PriceFormatter.format(section.totalAmount)
                binding.paymentFailText.text = HtmlFormatter.format(
                    resources.getString(R.string.payments_thankyou_banner_prefix, amount)
                )
                binding.paymentFailText.isVisible = true
                binding.paymentFailIcon.isVisible = true
                binding.paymentFailDescription.isVisible = true
            } else {
                binding.paymentFailText.isVisible = false
                binding.paymentFailIcon.isVisible = false
                binding.paymentFailDescription.isVisible = false
            }
        } ?: run {
            binding.paymentButton.isVisible = false
            binding.paymentFailText.isVisible = false
            binding.paymentFailIcon.isVisible = false
            binding.paymentFailDescription.isVisible = false
        }
    }

    private fun setupPaymentReceivedSection(paymentDetails: PaymentDetails) {
        // The policy part appears only on success, and only if a PAYMENT_RECEIVED section is
        // present.
        if (paymentDetails.isSuccess) {
            binding.paymentReceivedSection.isVisible = true
            binding.paymentReceivedPolicySection.isVisible = paymentDetails.isSectionPresent(PaymentSectionType.PAYMENT_RECEIVED)
        } else {
            binding.paymentReceivedSection.isVisible = false
            binding.paymentReceivedPolicySection.isVisible = false
        }
    }

    /**
     * The mirror of the failure setup. Each optional section is visible exactly when the details
     * contain a section of its type. The sections that need more than a visibility toggle are set
     * up by the three helper calls below.
     */
    private fun setupPaymentSuccessSections(paymentDetails: PaymentDetails) {
        binding.paymentFailSections.isVisible = false
        binding.paymentSuccessSections.isVisible = true

        binding.inspectionSection.isVisible = paymentDetails.isSectionPresent(PaymentSectionType.INSPECTION_REQUIRED)
        binding.subscriptionSection.isVisible = paymentDetails.isSectionPresent(PaymentSectionType.SUBSCRIPTION)
        binding.alarmCenterSection.isVisible = paymentDetails.isSectionPresent(PaymentSectionType.ALARM_CENTER)
        binding.savePaymentSuccessSection.isVisible = paymentDetails.isSectionPresent(PaymentSectionType.SAVE_PAYMENT_METHOD_SUCCESS)
        binding.partnerDataSection.isVisible = paymentDetails.isSectionPresent(PaymentSectionType.PARTNER_DATA_CONFIRM)
        binding.insuranceStartSection.isVisible = paymentDetails.isSectionPresent(PaymentSectionType.INSURANCE_START)
        binding.accountNumberInfoSection.isVisible = paymentDetails.isSectionPresent(PaymentSectionType.ACCOUNT_NUMBER_INFO)

        setupPaymentReceivedSection(paymentDetails)

        setupSavePaymentFailureSection(paymentDetails)

        setupNextPaymentSection(paymentDetails)
    }

    @Deprecated("")
    private fun setupPolicySection(paymentDetails: PaymentDetails) {
        paymentDetails.getSection(PaymentSectionType.PRINTOUT)?.let { section ->
            if (section.offerToken.isNullOrBlank() || section.draftNumber.isNullOrBlank()) {
                binding.policyPrintoutSection.isVisible = false
                return
            }

            binding.policyPrintoutSection.isVisible = true
            binding.policyPrintoutProgressBar.isVisible = false
            binding.policyPrintoutText.apply {
                text = HtmlFormatter.format(resources.getString(R.string.payments_thankyou_policy_download_ready))
                setOnClick { onPolicyPrintoutClick(section) }
            }
        } ?: run {
            binding.policyPrintoutSection.isVisible = false
        }
    }

    private fun setupSavePaymentFailureSection(paymentDetails: PaymentDetails) {
        // A SAVE_PAYMENT_METHOD_FAILURE section shows an HTML banner; tapping it asks the listener
        // to retry saving the payment method.
        if (paymentDetails.isSectionPresent(PaymentSectionType.SAVE_PAYMENT_METHOD_FAILURE)) {
            binding.savePaymentFailSection.isVisible = true
            binding.savePaymentFailText.apply {
                text = HtmlFormatter.format(resources.getString(R.string.payments_thankyou_save_payment_failed_banner_text))
                setOnClick { onSavePaymentFailClick() }
            }
        } else {
            binding.savePaymentFailSection.isVisible = false
        }
    }

    private fun onDashboardClick() {
        listener?.onDashboardClick()
    }

    private fun onNextPaymentCalendarClick(details: PaymentDetails, section: PaymentSection) {
        addNextPaymentToCalendar(details, section.nextPaymentDate!!)
    }

    private fun onPaymentRetryClick(section: PaymentSection) {
        listener?.onPaymentRetry(section.transactionId!!)
    }

    private fun onSavePaymentFailClick() {
        listener?.onSavePaymentFailRetry()
    }

    /**
     * Replaces the text with the progress bar before notifying the listener. The host must then
     * call showPolicyPrintoutText or showPolicyPrintoutError to end the loading state. A null
     * section sends two empty strings.
     */
    private fun onPolicyPrintoutClick(section: PaymentSection?) {
        binding.policyPrintoutText.isVisible = false
        binding.policyPrintoutProgressBar.isVisible = true
        listener?.onPolicyPrintoutRequested(section?.offerToken.orEmpty(), section?.draftNumber.orEmpty())
    }

    /**
     * Uses fixed success visuals and only reveals the installment section. Every other section
     * keeps whatever visibility it already has.
     */
    fun showDefaultState() {
        binding.checkImage.setImageResource(R.drawable.ic_success)
        binding.accentImage.setImageResource(R.drawable.img_sukces)
        binding.checkText.setText(R.string.payments_thankyou_success_header)
        showInstallmentSection()
    }

    /**
     * Uses the success icon and image but shows the in-progress message, then shows the
     * delayed-payment section and optionally the inspection section.
     */
    fun showDelayedPayment(delayedPaymentArguments: DelayedPaymentThankYouPageArguments) {
        binding.checkImage.setImageResource(R.drawable.ic_success)
        binding.accentImage.setImageResource(R.drawable.img_sukces)
        binding.checkText.setText(R.string.exception_payment_in_progress)
        setupPaymentDelayedSections(delayedPaymentArguments.isInspectionSectionVisible)
    }

    /**
     * The icon, image and message come from mapping extensions on PaymentDetails. isSuccess alone
     * decides which branch runs, and each branch sets the visibility of both groups.
     */
    fun showPaymentDetails(paymentDetails: PaymentDetails) {
        binding.checkImage.setImageResource(paymentDetails.getIconRes())
        binding.accentImage.setImageResource(paymentDetails.getImageRes())
        binding.checkText.setText(paymentDetails.getMessageRes())

        if (!paymentDetails.isSuccess) {
            setupPaymentFailSections(paymentDetails)
        } else {
            setupPaymentSuccessSections(paymentDetails)
        }
    }

    /**
     * Ends the loading state and shows the text again without changing its content or click
     * handler.
     */
    fun showPolicyPrintoutText() {
        binding.policyPrintoutProgressBar.isVisible = false
        binding.policyPrintoutText.isVisible = true
    }

    /**
     * Replaces the text with the failure message and removes the click handler, so tapping the
     * message does not send another request.
     */
    fun showPolicyPrintoutError() {
        binding.policyPrintoutText.text = resources.getString(R.string.payments_thankyou_policy_download_failed)
        binding.policyPrintoutProgressBar.isVisible = false
        binding.policyPrintoutText.isVisible = true
        binding.policyPrintoutText.setOnClick(null)
    }

    /**
     * Replaces any earlier listener; passing null stops events from reaching any host.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Callbacks to the host for actions the view cannot finish itself: retrying a payment,
     * retrying saving the payment method, going to the dashboard and downloading the policy
     * printout.
     */
    interface Listener {
        fun onPaymentRetry(transactionId: String)

        fun onSavePaymentFailRetry()

        fun onDashboardClick()

        fun onPolicyPrintoutRequested(offerToken: String, draftNumber: String)
    }
}
