/*
 * Exposes the health API's medical-package flow, with its upstream work moved onto the IO
 * dispatcher.
 */
package health3

import app.api.HealthApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class HealthDataUseCase(
    private val healthRepository: HealthApi
) {
    fun getHealthData() = healthRepository.getMedicalPackage().flowOn(Dispatchers.IO)
}
