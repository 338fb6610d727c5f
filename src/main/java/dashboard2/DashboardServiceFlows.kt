/*
 * Wraps three dashboard API calls, one read of the service access list and two posts, so that each
 * returned flow does its upstream work on the IO dispatcher. The class holds no state beyond the
 * API reference, and callers collect the returned flows.
 */
package dashboard2

import app.api.DashboardApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody
import pl.jalralin.moje.network.model.dashboard.ServiceAccessGetResponse
import pl.jalralin.moje.network.model.dashboard.ServiceAccessPostResponse
import pl.jalralin.moje.network.model.dashboard.ServiceAccessRequestBody
import pl.jalralin.moje.views.serviceAccess.rest.ServiceActionRequestBody

class DashboardServiceFlows(
    private val dashboardRepository: DashboardApi,
) {

    /**
     * flowOn changes only the context of the repository's upstream flow, and the collector keeps
     * its own context.
     */
    fun observeDashboard(): Flow<ServiceAccessGetResponse> {
        return dashboardRepository.getServiceAccessList()
            .flowOn(Dispatchers.IO)
    }

    fun requestServiceAction(body: ServiceActionRequestBody): Flow<ResponseBody> {
        return dashboardRepository.postServiceActions(body)
            .flowOn(Dispatchers.IO)
    }

    fun requestServiceAccess(body: ServiceAccessRequestBody): Flow<ServiceAccessPostResponse> {
        return dashboardRepository.postServiceAccess(body)
            .flowOn(Dispatchers.IO)
    }

    companion object
}
