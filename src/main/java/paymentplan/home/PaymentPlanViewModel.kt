/*
 * Loads payment plan installments for the home flow and publishes them as a Resource through
 * state, which starts as Loading. loadInstallments compares the billing day held in the saved
 * state with the day the process data stores for the selected payment type. When the process data
 * is valid and the day has changed, it first saves the day and chains the installment fetch after
 * the save succeeds. Otherwise it fetches the installments directly.
 */
package paymentplan.home

import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.asException
import app.util3.catchAndLogWith
import app.viewmodel2.BaseViewModel
import home.HomeState
import calraro.PaymentPlanBillingDayUseCase
import calraro.PaymentPlanInstallmentsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapMerge
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState
import viewstate.Resource

class PaymentPlanViewModel(
    private val getHomePaymentPlanInstallmentsUseCase: PaymentPlanInstallmentsUseCase,
    private val putHomePaymentPlanBillingDayUseCase: PaymentPlanBillingDayUseCase,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private var mutableState = MutableStateFlow<Resource<Any>>(Resource.Loading)
    val state: StateFlow<Resource<Any>>
        get() = mutableState

    fun loadInstallments(
        savedState: HomeState,
        selectedPaymentType: String?
    ) = launchBackground {
        // This is null when any link in the chain is missing or no rate matches selectedType, and
        // then any non-null billing day counts as changed.
        val beforeCompare =
            savedState.processData
                .queryData.sections?.paymentPlan?.paymentRates
                ?.find { it.paymentType == savedState.paymentPlan.selectedType }
                ?.accountBillingDay
        val beforeUpdate = beforeCompare
        val afterUpdate = savedState.paymentPlan.billingDay

        // A changed billing day is saved first, then the installments are reloaded
        if (savedState.isProcessDataValid() && afterUpdate != null && afterUpdate != beforeUpdate) {
            putHomePaymentPlanBillingDayUseCase.updateBillingDay(savedState.processId, afterUpdate)
                .flatMapMerge { result ->
                    if (result is SimpleUseCaseState.Success) {
                        // The analytics mark is set only after a successful save, just before the
                        // fetch starts.
                        savedState.analyticsData.markPostponedPaymentEdited()
                        getHomePaymentPlanInstallmentsUseCase.fetchInstallments(savedState.processId, selectedPaymentType)
                    } else {
                        // Any non-Success emission from the update flow throws here, and the catch
                        // below turns it into Resource.Error on state.
                        throw IllegalStateException("error on Home PUT billing day")
                    }
                }
                .catchAndLogWith { throwable ->
                    mutableState.value = Resource.Error(throwable.asException())
                }
                .collect { state ->
                    mutableState.value = state.toSimpleViewState()
                }
        } else {
            getHomePaymentPlanInstallmentsUseCase.fetchInstallments(savedState.processId, selectedPaymentType)
                .collect { state ->
                    mutableState.value = state.toSimpleViewState()
                }
        }
    }
}
