/*
 * Exposes paywall state through LiveData that starts as Loading. observePaywall collects the
 * interactor's transaction flow in a background job and posts every result as Content through
 * PaywallStateCollector.
 */
package app.paywall2

import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import paywall3.PaywallSavedState
import viewstate.ViewState
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.Job
import pl.jalralin.moje.feature.paywall.interactor.PaywallInteractor

class PaywallViewModel(
    private val paywallInteractor: PaywallInteractor,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    val stateLiveData = MutableLiveData<ViewState<PaywallInteractor.PaywallResult>>(ViewState.Loading)

    fun observePaywall(paywallState: PaywallSavedState, startStep: Int): Job = launchBackground {
        // Goes back to Loading on each call; the returned Job lets the caller cancel the
        // collection.
        stateLiveData.postValue(ViewState.Loading)

        paywallInteractor.observeTransaction(
            paywallState = paywallState,
            currentAttempt = startStep
        ).collect(PaywallStateCollector(viewModel = this@PaywallViewModel))
    }
}
