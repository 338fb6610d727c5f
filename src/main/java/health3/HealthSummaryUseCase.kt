/*
 * Exposes the health API's packets flow, with its upstream work moved onto the IO dispatcher.
 */
package health3

import app.api.HealthApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class HealthSummaryUseCase(
    private val healthRepository: HealthApi
) {
    fun getHealthSummary() = healthRepository.getPackets().flowOn(Dispatchers.IO)
}
