/*
 * Forwards each paywall result from the interactor's flow into the view model's LiveData as
 * Content, using postValue so it can run off the main thread.
 */
package app.paywall2

import viewstate.ViewState
import kotlinx.coroutines.flow.FlowCollector
import pl.jalralin.moje.feature.paywall.interactor.PaywallInteractor

internal class PaywallStateCollector(
    private val viewModel: PaywallViewModel
) : FlowCollector<PaywallInteractor.PaywallResult> {

    override suspend fun emit(value: PaywallInteractor.PaywallResult) {
        viewModel.stateLiveData.postValue(ViewState.Content(value))
    }
}
