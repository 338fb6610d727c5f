package app.pribenex

import app.dispatchers.CoroutinesDispatcherProvider
import health3.HealthSummaryUseCase
import app.viewmodel2.BaseViewModel

class PribeNexViewModel(
    private val pribeNexInteractor: HealthSummaryUseCase,
    dispatcherProvider: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcherProvider) {

    /**
     * Called on every load; the fragment observes the LiveData returned here.
     */
    fun packetsLiveData() = pribeNexInteractor.getHealthSummary().asLiveDataWithErrors()
}
