/*
 * Keeps the payment-plan screen state in flows and decides whether a changed billing day must be
 * saved before moving on. restoreState fills the flows from AutoSavedState, and the setters record
 * user choices. checkBillingDayChange either emits next-screen navigation at once or calls
 * updateBillingDay. updateBillingDay marks the button LOADING and sends the day through the use
 * case, and BillingDayUpdateCollector turns the result back into button and navigation state.
 */
package pl.jalralin.moje.feature.auto.paymentplans

import button.ButtonStatus
import button.NextButtonState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import app.auto.owners.AutoSavedState
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import pl.jalralin.moje.core.model.offer.paymentplan.BuyOfferPaymentRate
import payment.PaymentType
import paymentplan.PutAutoPaymentPlanBillingDayUseCase

class PaymentPlanViewModel(
    private val billingDayUseCase: PutAutoPaymentPlanBillingDayUseCase,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private val paymentRates = MutableStateFlow<List<BuyOfferPaymentRate>>(emptyList())
    private val selectedPaymentType = MutableStateFlow(PaymentType.ONE_TIME_PAYMENT)
    /**
     * Default billing day, used until restoreState finds a saved one.
     */
    private val billingDay = MutableStateFlow(15)
    private val subscriptionAvailable = MutableStateFlow(false)
    private val autoRenewEnabled = MutableStateFlow(false)
    /**
     * Internal so that BillingDayUpdateCollector can write it; the UI reads it through
     * getLoadingState.
     */
    internal val loadingState = MutableStateFlow(NextButtonState())
    /**
     * Null means no pending event; a StateFlow keeps its last value, so an event stays until
     * something resets it.
     */
    internal val navigationEvent = MutableStateFlow<NavigationEvent?>(null)

    enum class NavigationEvent {
        ERROR,
        NAVIGATE_TO_NEXT_SCREEN,
    }

    fun getBillingDay(): StateFlow<Int> = billingDay

    fun clearNavigationEvent() {
        navigationEvent.value = null
    }

    fun getNavigationEvent(): StateFlow<NavigationEvent?> = navigationEvent

    fun getLoadingState(): StateFlow<NextButtonState> = loadingState

    fun getPaymentRates(): StateFlow<List<BuyOfferPaymentRate>> = paymentRates

    fun getSelectedPaymentType(): StateFlow<PaymentType> = selectedPaymentType

    fun checkBillingDayChange(autoSavedState: AutoSavedState) = launchBackground {
        // Clears any earlier event so that the value set below is the outcome of this call.
        navigationEvent.value = null

        // Only check billing day for SUBSCRIPTION when subscription option is available
        if (!subscriptionAvailable.value || selectedPaymentType.value != PaymentType.SUBSCRIPTION) {
            navigationEvent.value = NavigationEvent.NAVIGATE_TO_NEXT_SCREEN
            return@launchBackground
        }

        // The billing day stored on the account for the selected type; null if any part of the
        // saved chain or the matching rate is missing.
        val initialBillingDay = autoSavedState
            .processData
            .queryData
            .sections
            ?.paymentPlan
            ?.paymentRates
            ?.find { it.paymentType == selectedPaymentType.value }
            ?.accountBillingDay

        val currentBillingDay = billingDay.value

        // A missing or changed day goes through the use case: saved 15 and chosen 20 calls
        // updateBillingDay, while saved 15 and chosen 15 skips the request.
        if (initialBillingDay == null || currentBillingDay != initialBillingDay) {
            updateBillingDay(autoSavedState)
        } else {
            navigationEvent.value = NavigationEvent.NAVIGATE_TO_NEXT_SCREEN
        }
    }

    fun restoreState(autoSavedState: AutoSavedState) = launchBackground {
        val paymentRates = autoSavedState
            .processData
            .queryData
            .sections
            ?.paymentPlan
            ?.paymentRates
            ?.filter { it.paymentType != null }
            ?: emptyList()
        this@PaymentPlanViewModel.paymentRates.value = paymentRates

        // Saved values replace the current ones only when present.
        autoSavedState.paymentPlan.selectedType?.let { selectedPaymentType.value = it }
        autoSavedState.paymentPlan.billingDay?.let { this@PaymentPlanViewModel.billingDay.value = it.toInt() }
        autoSavedState.paymentPlan.delayedPayment?.let { autoRenewEnabled.value = it }
        subscriptionAvailable.value = autoSavedState.processData.isAccountBillingDayChangeable()
        loadingState.value = NextButtonState(status = ButtonStatus.ENABLED)
    }

    fun getSubscriptionAvailable(): StateFlow<Boolean> = subscriptionAvailable

    fun getAutoRenewEnabled(): StateFlow<Boolean> = autoRenewEnabled

    fun updateBillingDay(autoSavedState: AutoSavedState) = launchBackground {
        // BillingDayUpdateCollector sets the status back to ENABLED when a result arrives.
        loadingState.value = loadingState.value.withStatus(ButtonStatus.LOADING)

        // Read once, so later setBillingDay calls don't change this request.
        val billingDayParam = billingDay.value
        val requestId = autoSavedState.processId
        billingDayUseCase
            .putBillingDay(requestId, billingDayParam)
            .flowOn(Dispatchers.IO)
            .collect(BillingDayUpdateCollector(this@PaymentPlanViewModel))
    }

    fun setBillingDay(day: Int) {
        billingDay.value = day
    }

    fun setAutoRenewEnabled(enabled: Boolean) {
        autoRenewEnabled.value = enabled
    }

    fun setPaymentTypeAndAutoRenew(type: PaymentType, autoRenew: Boolean) {
        selectedPaymentType.value = type
        autoRenewEnabled.value = autoRenew
    }
}
