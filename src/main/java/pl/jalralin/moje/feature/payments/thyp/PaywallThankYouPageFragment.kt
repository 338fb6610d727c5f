/*
 * Shows the result screen after a paywall payment. It reads a parcelled arguments object from the
 * fragment's bundle and fills a thank-you view, an optional package details block and an optional
 * recurring-payment entry. newInstance stores the arguments under a fixed key, and
 * paymentArguments reads them back once; every later step takes payment details and basket items
 * from that one object. onViewCreated first logs the purchase and posts a success event, then
 * binds the views, whose listener sends retries, policy printouts and dashboard clicks back into
 * this fragment. Leaving through goToNextStep or a non-back toolbar action pops this screen and
 * passes the product code to the snackbar presenter.
 */
package pl.jalralin.moje.feature.payments.thyp

import paywall.analytics.PaywallAnalytics
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import app.arguments.PaywallThankYouPageArguments
import app.fragment.base.BaseDashboardFragment
import dashboard.DashboardTabFragment
import util.date.DateUtils
import zenritro.HealthTabFragment
import app.analytics2.EventLogger
import app.util3.observeNotNullCopy
import app.util3.sizeOrZero
import health.tabs.HealthTabType
import app.intent.ActivityNavigator
import app.intent.IntentHelper
import app.links.UrlOpener
import app.mapping.getTitleRes
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paywall.PaywallSnackbarPresenter
import paywall.PaywallViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.core.model.applinks.AppLinkItem
import pl.jalralin.moje.core.model.paywall.PaymentDetails
import pl.jalralin.moje.core.model.paywall.PaywallProductCode
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.databinding.FragmentPaywallThankYouPageBinding
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import paywall.analytics2.ProductCodes
import sas.tracking.SasEventTracker
import app.navigation3.Screen
import toolbar.NavigationAction
import toolbar.ToolbarContract
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import java.util.Date

/**
 * Fragment that is also its own toolbar contract, so the dashboard host asks it for the title, bar
 * mode and loader flag.
 */
class PaywallThankYouPageFragment : BaseDashboardFragment(R.layout.fragment_paywall_thank_you_page),
    ToolbarContract {

    private val binding by FragmentViewBindingDelegate(FragmentPaywallThankYouPageBinding::class.java, this)

    private val paymentViewModel by viewModel<PaywallViewModel>()

    private val purchaseTracker: PaywallAnalytics by inject()
    private val analytics: EventLogger by inject()
    private val successRouter: SasEventTracker by inject()
    /**
     * Koin resolves this lazily, so the context passed in is the one the fragment has when the
     * opener is first used, not at construction.
     */
    private val appLinkHandler: UrlOpener by inject { parametersOf(context) }
    private val paymentFlowHandler: PaywallSnackbarPresenter by inject()
    private val paymentStarter: ActivityNavigator by inject()
    private val calendarEventCreator: IntentHelper by inject()

    /**
     * Parsed only on first access and then cached; it is null when the bundle is missing or holds
     * a different type under the key.
     */
    private val paymentArguments by lazy { readPaymentArguments() }

    // --------------------------------------------------------------------------------------------
    //  Private
    // --------------------------------------------------------------------------------------------

    private fun goToNextStep() {
        // This page is popped before reporting and opening the next screen, so the next fragment
        // replaces it rather than stacking on top of it.
        popBackStack()
        reportPaymentResult()

        // sizeOrZero counts a null list as 0. With 2 basket items the dashboard opens whatever the
        // product code is; with 1 item the product code decides.
        if (paymentArguments?.transactionItems.sizeOrZero() > 1) {
            openFragment(DashboardTabFragment.newInstance())
        } else {
            val productCode = paymentArguments?.paymentDetails?.productCode
            when {
                // A single-item visits purchase goes to the health tab on its VISITS page, and any
                // other product goes to the dashboard.
                ProductCodes.isVisitsProduct(productCode) -> openFragment(
                    HealthTabFragment.newInstance(
                        HealthTabType.VISITS
                    )
                )
                else -> openFragment(DashboardTabFragment.newInstance())
            }
        }
    }

    private fun openPaymentPolicy(token: String, version: String) {
        analytics.logAppEvent("payment_policy_printout_click")
        // Each request starts a new fetch and a new observer tied to the view lifecycle, so the
        // result is dropped once the view is destroyed.
        paymentViewModel.fetchPaywall(token, version)
            .observeNotNullCopy(viewLifecycleOwner) { copy ->
                onPolicyStateChanged(copy)
            }
    }

    /**
     * Used as an expression without an else, so these two branches must cover every SimpleState
     * subtype for this to compile.
     */
    private fun onPolicyStateChanged(copy: SimpleState<*>) = when (copy) {
        is SimpleState.Success<*> -> binding.thankYouView.showPolicyPrintoutText()
        is SimpleState.Error -> {
            // On failure the user sees both a generic error dialog and an inline error in the
            // thank-you view.
            dialogHelper.showDefaultError(requireContext())
            binding.thankYouView.showPolicyPrintoutError()
        }
    }

    private fun trackPurchaseAndNavigate() {
        // Arguments that are null are passed through as null, so the tracker gets the event even
        // when the bundle lacked data.
        purchaseTracker.logPaymentEvent(
            "purchase",
            paymentArguments?.analyticsData,
            paymentArguments?.transactionItems,
            paymentArguments?.paymentDetails,
            true
        )
        val productCode = paymentArguments?.paymentDetails?.productCode
        // Only AUTO, HOME and VOYAGER map to a success-page event; for any other code, or no code,
        // nothing is posted.
        val event: String? = when (productCode) {
            PaywallProductCode.AUTO -> "AUTO_SUCCESS_PAGE"
            PaywallProductCode.HOME -> "HOME_SUCCESS_PAGE"
            PaywallProductCode.VOYAGER -> "VOYAGER_SUCCESS_PAGE"
            else -> null
        }
        event?.let {
            successRouter.postEvent(it)
        }
    }

    private fun readPaymentArguments(): PaywallThankYouPageArguments? {
        return arguments?.let {
            // From API 33 the typed getParcelable is used; older versions use the deprecated
            // untyped call plus a safe cast, which gives null on a type mismatch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    PAYMENT_ARGUMENTS_EXTRA_KEY,
                    PaywallThankYouPageArguments::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(PAYMENT_ARGUMENTS_EXTRA_KEY) as? PaywallThankYouPageArguments
            }
        }
    }

    private fun bindPackageDetails(paymentDetails: PaymentDetails) {
        val isPackage = ProductCodes.isPackageProduct(paymentDetails.productCode)
        // The package block appears only for a successful package purchase; in every other case it
        // is hidden.
        if (isPackage && paymentDetails.isSuccess) {
            // Show package details:
            binding.packageDetailsView.isVisible = true

            // First basket item should be a package:
            val transactionItem = paymentArguments?.transactionItems?.firstOrNull()

            // Set benefit title and it's visibility:
            val title = transactionItem?.subjectOfInsurance?.medicalPack?.description.orEmpty()
            // Each section is hidden when its text is blank, so a missing description or price
            // leaves no empty row.
            binding.packageNameSection.isVisible = !title.isBlank()
            binding.benefitTitle.text = title

            // Set price string and it's visibility:
            val footerTitle = transactionItem?.getPriceString().orEmpty()
            binding.packagePriceSection.isVisible = !footerTitle.isBlank()
            binding.footerTitle.text = footerTitle

            // Set due date and it's visibility:
            val date = DateUtils.parseAnyDate(transactionItem?.subjectOfInsurance?.medicalPack?.dueDate)
            // If the due date fails to parse, the expiration row is hidden and the date text is
            // set to an empty string.
            binding.packageExpirationSection.isVisible = date != null
            binding.planPrice.text = date
                ?.let { DateUtils.toLocalDate(it) }
                ?.let { DateUtils.formatDotted(it) }
                .orEmpty()

            // Setup add to calendar and dashboard buttons:
            binding.packageAddToCalendarButton.setOnClick {
                // Title and date are captured when the view is bound, so the calendar entry uses
                // these values even if the arguments change later.
                addToCalendar(title, date)
            }
            binding.packageDashboardButton.setOnClick { goToNextStep() }
        } else {
            binding.packageDetailsView.isVisible = false
        }
    }

    private fun addToCalendar(benefitTitle: String, date: Date?) {
        val context = context
        // The benefit title is inserted into a formatted string resource that becomes the event
        // description.
        val description = resources.getString(R.string.event_description_format, benefitTitle)
        // With no parsed due date, the all-day event falls back to the current time in
        // milliseconds.
        val dueDate = date?.time ?: System.currentTimeMillis()
        calendarEventCreator.addCalendarEvent(
            context,
            description,
            dueDate,
            allDay = true,
        )
    }

    private fun bindRecurrentPayment(paymentDetails: PaymentDetails) {
        val dashboardActivity: DashboardActivity? = dashboardActivity
        val recurrentPaymentMenuItem: AppLinkItem? =
            dashboardActivity?.getLinkItem(Screen.RECURRING_PAYMENTS)

        val productCode = paymentDetails.productCode
        // The entry shows only for a successful non-visits, non-POZ_SOHO purchase when the host
        // activity has a visible recurring-payments link.
        val shouldBind = !ProductCodes.isVisitsProduct(productCode) &&
                paymentDetails.isSuccess &&
                recurrentPaymentMenuItem != null &&
                recurrentPaymentMenuItem.isVisible &&
                productCode != PaywallProductCode.POZ_SOHO
        binding.recurrentPaymentView.isVisible = shouldBind
        // The listener is set even when the view is hidden. A click selects the payments tab
        // first, then opens the link item with an empty title.
        binding.recurrentPaymentView.setOnClick {
            selectNavigationItem(R.id.TABBAR_PAYMENTS)
            appLinkHandler.openLinkItem(recurrentPaymentMenuItem, title = "")
        }
    }

    private fun setupThankYouView(paymentDetails: PaymentDetails) {
        // Show data:
        binding.thankYouView.showPaymentDetails(paymentDetails)

        // Setup listener:
        binding.thankYouView.setListener(object : ThankYouPageView.Listener{
            // Logs the start event, removes this page, then opens the payment for the given
            // transaction ID from the host activity.
            override fun onPaymentRetry(transactionId: String) {
                analytics.logAppEvent("payment_process_start")
                popBackStack()
                paymentStarter.openPayment(activity, transactionId)
            }

            override fun onSavePaymentFailRetry() {
                dashboardActivity?.openLinkTab(Screen.PROFILE)
            }

            override fun onDashboardClick() {
                goToNextStep()
            }

            override fun onPolicyPrintoutRequested(token: String, version: String) {
                openPaymentPolicy(token, version)
            }
        })

        // Both optional blocks are bound after the thank-you view, using the same payment details.
        bindPackageDetails(paymentDetails)
        bindRecurrentPayment(paymentDetails)
    }

    private fun reportPaymentResult() {
        // The product code may be null when the arguments lack payment details; it is passed on as
        // is.
        paymentFlowHandler.showPaywallError(this, paymentArguments?.paymentDetails?.productCode)
    }

    // --------------------------------------------------------------------------------------------
    //  Implementation Selected-Callback
    // --------------------------------------------------------------------------------------------

    override fun getSelectedItemId(): Nothing? = null

    // --------------------------------------------------------------------------------------------
    //  Implementation Toolbar-Contract
    // --------------------------------------------------------------------------------------------

    override fun getScreenState(): NavigationType = NavigationType.TITLE_ONLY

    /**
     * The title comes from the string resource that the payment details map to, or is empty when
     * there are no details.
     */
    override fun getTitle(): String = paymentArguments?.paymentDetails?.let {
            getString(it.getTitleRes())
        }.orEmpty()

    override fun onNavigationAction(type: NavigationAction): Boolean {
        // BACK returns true and leaves this page in place; any other action pops the page, reports
        // the result and returns false.
        return if (type == NavigationAction.BACK) {
            true
        } else {
            popBackStack()
            reportPaymentResult()
            false
        }
    }

    override fun shouldShowLoader() = true

    // --------------------------------------------------------------------------------------------
    //  Override
    // --------------------------------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs each time the view is created, so the purchase is logged again whenever the
        // view is recreated.
        trackPurchaseAndNavigate()
        // Without payment details, none of the views are bound, but tracking above has already
        // run.
        paymentArguments?.paymentDetails?.apply {
            setupThankYouView(this)
        }
    }

    companion object {
        private const val PAYMENT_ARGUMENTS_EXTRA_KEY = "payment_arguments_extra_key"

        fun newInstance(
            paywallThankYouPageArguments: PaywallThankYouPageArguments
        ): PaywallThankYouPageFragment {
            val fragment = PaywallThankYouPageFragment()
            val bundle = Bundle()
            // Stored under the same key that readPaymentArguments reads, so the two must stay in
            // sync.
            bundle.putParcelable(PAYMENT_ARGUMENTS_EXTRA_KEY, paywallThankYouPageArguments)
            fragment.arguments = bundle
            return fragment
        }
    }
}
