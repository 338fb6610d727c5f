/*
 * Exposes the dashboard repository's product flow, with its upstream work moved onto the IO
 * dispatcher.
 */
package calendar2

import app.api.DashboardApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class CalendarDashboard(private val dashboardRepository: DashboardApi) {
    fun observeDashboard() = dashboardRepository.getProducts()
        .flowOn(Dispatchers.IO)
}
