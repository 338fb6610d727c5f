/*
 * Exposes the interactor's printed-policy fetch for a token and version as LiveData. The
 * dispatcher provider is passed to BaseViewModel.
 */
package paywall

import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import pl.jalralin.moje.feature.paywall.interactor.PaywallInteractor

class PaywallViewModel (
    private val paywallInteractor: PaywallInteractor,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    /**
     * Each call starts a new interactor request and returns a new LiveData for it.
     */
    fun fetchPaywall(
        token: String,
        version: String
    ) = paywallInteractor.fetchPrintedPolicy(token, version).asLiveData()
}
