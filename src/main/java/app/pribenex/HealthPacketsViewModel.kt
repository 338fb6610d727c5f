/*
 * Exposes the health summary from the use case as LiveData that also carries errors, with
 * dispatchers given to the base view model.
 */
package app.pribenex

import app.dispatchers.CoroutinesDispatcherProvider
import health3.HealthSummaryUseCase
import app.viewmodel2.BaseViewModel

class HealthPacketsViewModel(
    private val healthPacketsInteractor: HealthSummaryUseCase,
    dispatcherProvider: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcherProvider) {

    fun packetsLiveData() = healthPacketsInteractor.getHealthSummary().asLiveDataWithErrors()
}
