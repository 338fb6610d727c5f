/*
 * Loads the auto payment plan's installments into a state flow that starts as Resource.Loading,
 * and can first save a new billing day. loadPaymentPlan compares the billing day stored for the
 * selected payment type with the desired one. When the day is changeable and differs, it runs the
 * billing-day PUT first and chains the installments request after it. Otherwise it requests the
 * installments directly. Both paths map each emitted use case state through toSimpleViewState into
 * the shared mutableState, and failures on the PUT path become Resource.Error.
 */
package app.installments

import app.auto.owners.AutoSavedState
import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.asException
import app.util3.catchAndLogWith
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapMerge
import paymentplan.GetAutoPaymentPlanInstallmentsUseCase
import paymentplan.PutAutoPaymentPlanBillingDayUseCase
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState
import viewstate.Resource

/**
 * Holds the installments state of the auto payment plan.
 */
class AutoPaymentPlanViewModel(
    private val getAutoPaymentPlanInstallmentsUseCase: GetAutoPaymentPlanInstallmentsUseCase,

    private val putAutoPaymentPlanBillingDayUseCase: PutAutoPaymentPlanBillingDayUseCase,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private val mutableState = MutableStateFlow<Resource<Any>>(Resource.Loading)

    val state: StateFlow<Resource<Any>>
        get() = mutableState

    /**
     * Puts the desired billing day first when it differs from the current one, then loads the installments.
     */
    fun loadPaymentPlan(autoSavedState: AutoSavedState, paymentPlanId: String?): Job = launchBackground {
        // Current day comes from the payment rate whose type matches the selected type; it is null
        // when any link in the chain is null or no rate matches.
        val currentPaymentPlanBillingDayNumber: Int? = autoSavedState
            .processData
            .queryData
            .sections
            ?.paymentPlan
            ?.paymentRates
            ?.find { it.paymentType == autoSavedState.paymentPlan.selectedType }
            ?.accountBillingDay

        val desiredBillingDayNumber = autoSavedState.paymentPlan.billingDay

        // Example: with current 10 and desired 15 on a changeable account, the PUT runs before the
        // installments request; a desired day of null or 10 goes straight to the installments
        // request. A null current day with a non-null desired day counts as different.
        if (autoSavedState.processData.isAccountBillingDayChangeable() && desiredBillingDayNumber != null && desiredBillingDayNumber != currentPaymentPlanBillingDayNumber) {
            // Any non-Success PUT state fails the check with IllegalStateException, which
            // catchAndLogWith turns into Resource.Error, so installments are requested only after
            // a successful PUT.
            putAutoPaymentPlanBillingDayUseCase
                .putBillingDay(autoSavedState.processId, desiredBillingDayNumber)
                .flatMapMerge { putStateForInstallments ->
                    check(putStateForInstallments is SimpleUseCaseState.Success<*>) { "error on Auto PUT billing day" }
                    getAutoPaymentPlanInstallmentsUseCase.getInstallments(autoSavedState.processId, paymentPlanId)
                }
                .catchAndLogWith { ex -> mutableState.value = Resource.Error(ex.asException()) }
                .collect(BillingDayStateCollector())
        } else {
            getAutoPaymentPlanInstallmentsUseCase.getInstallments(autoSavedState.processId, paymentPlanId).collect(PaymentPlanStateCollector())
        }
    }

    /**
     * Receives only the installments states that follow a successful PUT, since the check stops
     * the chain on any other PUT state.
     */
    private inner class BillingDayStateCollector : FlowCollector<SimpleUseCaseState<*>> {
        override suspend fun emit(value: SimpleUseCaseState<*>) {
            mutableState.value = value.toSimpleViewState()
        }
    }

    private inner class PaymentPlanStateCollector : FlowCollector<SimpleUseCaseState<*>> {
        override suspend fun emit(value: SimpleUseCaseState<*>) {
            mutableState.value = value.toSimpleViewState()
        }
    }
}
