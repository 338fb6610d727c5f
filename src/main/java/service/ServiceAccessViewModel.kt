/*
 * Exposes the dashboard flow from DashboardServiceFlows as LiveData through liveDataWithTimeout,
 * passing the dispatcher provider on to BaseViewModel.
 */
package service

import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import dashboard2.DashboardServiceFlows

class ServiceAccessViewModel(
    private val serviceAccessInteractor: DashboardServiceFlows,
    dispatcher: CoroutinesDispatcherProvider)
    : BaseViewModel(dispatcher) {

    fun getServiceAccess() =
        serviceAccessInteractor.observeDashboard().liveDataWithTimeout()
}
