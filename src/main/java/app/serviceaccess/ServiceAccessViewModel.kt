/*
 * Performs a single service access request through the interactor's flow inside a coroutine
 * launched by the base view model. Each response the flow emits is published to resultLiveData,
 * which the fragment observes. Errors are left to collectWithErrors from the base class.
 */
package app.serviceaccess

import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import dashboard2.DashboardServiceFlows
import pl.jalralin.moje.network.model.dashboard.ServiceAccessPostResponse
import pl.jalralin.moje.network.model.dashboard.ServiceAccessRequestBody
import services.ServiceName
import pl.jalralin.moje.models.SystemCode

class ServiceAccessViewModel(
    private val serviceAccessInteractor: DashboardServiceFlows,
    coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
) : BaseViewModel(coroutinesDispatcherProvider) {

    val resultLiveData = MutableLiveData<ServiceAccessPostResponse>()

    /**
     * The request body is built from the three arguments as given, with nulls passed through
     * unchanged. Each response the flow emits overwrites the previous value of resultLiveData.
     */
    fun requestServiceAccess(type: ServiceName, serviceId: String?, systemCode: SystemCode?) {
        launchMain {
            serviceAccessInteractor
                .requestServiceAccess(ServiceAccessRequestBody(type, serviceId, systemCode))
                .collectWithErrors {
                    resultLiveData.value = it
                }
        }
    }
}
