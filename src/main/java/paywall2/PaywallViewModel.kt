/*
 * View model that starts a payment for the given saved paywall state and exposes the interactor's
 * resulting stream as LiveData.
 */
package paywall2

import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import paywall3.PaywallSavedState
import pl.jalralin.moje.feature.paywall.interactor.PaywallInteractor

class PaywallViewModel(
    private val paywallInteractor: PaywallInteractor,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    fun observePaywallState(paywallSavedState: PaywallSavedState) =
        paywallInteractor.startPayment(paywallSavedState).asLiveData()
}
