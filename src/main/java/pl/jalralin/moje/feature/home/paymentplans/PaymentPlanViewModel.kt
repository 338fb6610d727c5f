/*
 * Holds the payment-plan screen state as StateFlows and turns the user's choices into a navigation
 * result. restoreState fills the plans, selected type, billing day and delayed-payment switch from
 * a HomeState, then enables the next button. It should run before confirmBillingDay, which reads
 * the subscription flag that restoreState sets. confirmBillingDay either emits a navigation event
 * at once or calls saveBillingDay, which sends the day through the use case and maps its result to
 * NAVIGATE_TO_NEXT_SCREEN or ERROR. clearNavigationEvent resets the event to null so the same
 * event can be emitted again.
 */
package pl.jalralin.moje.feature.home.paymentplans

import button.ButtonStatus
import button.NextButtonState
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import home.HomeState
import calraro.PaymentPlanBillingDayUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import payment.PaymentType
import pl.jalralin.moje.core.model.offer.paymentplan.BuyOfferPaymentRate
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState

class PaymentPlanViewModel(
	private val putHomePaymentPlanBillingDayUseCase: PaymentPlanBillingDayUseCase,
	dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

	private val _paymentPlans = MutableStateFlow<List<BuyOfferPaymentRate>>(emptyList())
	val paymentPlans: StateFlow<List<BuyOfferPaymentRate>> = _paymentPlans

	private val _selectedPaymentType = MutableStateFlow(PaymentType.ONE_TIME_PAYMENT)
	val selectedPaymentType: StateFlow<PaymentType> = _selectedPaymentType

	/**
	 * Kept when the HomeState has no billing day, because restoreState only overwrites the flows
	 * whose stored value is non-null.
	 */
	private val _billingDay = MutableStateFlow(15) // Default billing day
	val billingDay: StateFlow<Int> = _billingDay

	private val _subscriptionAvailable = MutableStateFlow(false)
	val subscriptionAvailable: StateFlow<Boolean> = _subscriptionAvailable

	private val _switchChecked = MutableStateFlow(false)
	val switchChecked: StateFlow<Boolean> = _switchChecked

	private val _loadingState = MutableStateFlow(NextButtonState())
	val loadingState: StateFlow<NextButtonState> = _loadingState

	// Navigation requests
	private val _navigationEvent = MutableStateFlow<PaymentPlanEvent?>(null)
	val navigationEvent: StateFlow<PaymentPlanEvent?> = _navigationEvent

	fun restoreState(homeState: HomeState): Job = launchBackground {
		// Rates without a payment type are dropped, and a missing sections or paymentPlan gives an
		// empty list.
		_paymentPlans.value = homeState.processData.queryData
			.sections?.paymentPlan?.paymentRates
			?.filter { it.paymentType != null }.orEmpty()

		homeState.paymentPlan.selectedType?.let {
			_selectedPaymentType.value = it
		}

		homeState.paymentPlan.billingDay?.let {
			_billingDay.value = it.toInt()
		}

		homeState.paymentPlan.isDelayedPayment?.let {
			_switchChecked.value = it
		}

		// True when any stored rate is a subscription, and this gates whether confirmBillingDay
		// can save a day at all.
		_subscriptionAvailable.value = homeState.processData.queryData.sections?.paymentPlan?.paymentRates.orEmpty().any { it.paymentType == PaymentType.SUBSCRIPTION }

		_loadingState.value = NextButtonState(status = ButtonStatus.ENABLED)
	}

	fun setBillingDay(day: Int) {
		_billingDay.value = day
	}

	fun selectPaymentType(type: PaymentType, isChecked: Boolean) {
		_selectedPaymentType.value = type
		_switchChecked.value = isChecked
	}

	fun setSwitchChecked(isChecked: Boolean) {
		_switchChecked.value = isChecked
	}

	fun confirmBillingDay(homeState: HomeState): Job = launchBackground {
		// StateFlow skips a value equal to the current one, so clearing first lets a repeated
		// NAVIGATE_TO_NEXT_SCREEN reach collectors again.
		_navigationEvent.value = null

		// Saves only for an available, selected subscription whose day differs from the matching
		// rate's accountBillingDay. For example, day 20 against 15 saves, 15 against 15 navigates
		// directly, and a missing matching rate counts as different.
		if (_subscriptionAvailable.value &&
			_selectedPaymentType.value == PaymentType.SUBSCRIPTION &&
			(_billingDay.value
				!= homeState.processData.queryData
				.sections?.paymentPlan?.paymentRates
				?.firstOrNull { it.paymentType == _selectedPaymentType.value }
				?.accountBillingDay)
		) {
			saveBillingDay(homeState)
		} else {
			_navigationEvent.value = PaymentPlanEvent.NAVIGATE_TO_NEXT_SCREEN
		}
	}

	fun saveBillingDay(homeState: HomeState): Job = launchBackground {
		// Marks the next button busy while the request runs.
		_loadingState.value = _loadingState.value.copy(ButtonStatus.LOADING)

		putHomePaymentPlanBillingDayUseCase.updateBillingDay(
			processId = homeState.processId,
			billingDay = _billingDay.value
		).flowOn(Dispatchers.IO)
			.collect { state ->
				_loadingState.value = _loadingState.value.copy(ButtonStatus.ENABLED)

				_navigationEvent.value = when (state) {
					is SimpleUseCaseState.Success -> {
						// Analytics is marked only on a successful save, before the screen moves
						// on.
						homeState.analyticsData.markPostponedPaymentEdited()
						PaymentPlanEvent.NAVIGATE_TO_NEXT_SCREEN
					}

					is SimpleUseCaseState.Error -> PaymentPlanEvent.ERROR
				}
			}
	}

	fun clearNavigationEvent() {
		_navigationEvent.value = null
	}

	enum class PaymentPlanEvent {
		ERROR,
		NAVIGATE_TO_NEXT_SCREEN
	}
}
