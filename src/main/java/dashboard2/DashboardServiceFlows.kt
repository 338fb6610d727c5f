package dashboard2

import app.api.DashboardApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.network.model.dashboard.ServiceAccessRequestBody
import pl.jalralin.moje.views.serviceAccess.rest.ServiceActionRequestBody

/**
 * Every method applies the same flowOn context, so the repository's upstream work runs there.
 * Collectors keep their own context.
 */
internal class DashboardServiceFlows(
    private val dashboardRepository: DashboardApi,
) {

    fun observeDashboard(): Flow<DashboardState> {
        return dashboardRepository.getServiceAccessList()
            .flowOn(Dispatchers.IO)
    }

    fun requestServiceAction(body: ServiceActionRequestBody): Flow<DashboardState> {
        return dashboardRepository.postServiceActions(body)
            .flowOn(Dispatchers.IO)
    }

    fun requestServiceAccess(body: ServiceAccessRequestBody): Flow<DashboardState> {
        return dashboardRepository.postServiceAccess(body)
            .flowOn(Dispatchers.IO)
    }

    companion object
}
