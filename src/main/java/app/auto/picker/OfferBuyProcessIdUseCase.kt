/*
 * Starts a vehicle process and emits its process instance id as a callback state. A null or blank
 * id is logged through AppLogger and thrown as an IOException inside the flow, so it reaches
 * toCallbackState as a failure instead of an id.
 */
package app.auto.picker

import app.support.toCallbackState
import java.io.IOException
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import logging.AppLogger
import pl.jalralin.moje.network.repository.AutoApiRepository

class OfferBuyProcessIdUseCase(private val autoApiRepository: AutoApiRepository) {

	 fun startOfferBuyProcess() = autoApiRepository.startVehicleProcess()
			.flatMapMerge {
				if (it.processInstanceId.isNullOrBlank()) {
					val excp = IOException("PostVehicleProcessIdStartUseCase - invalid processId")
					AppLogger.logException(excp, true)
					throw excp
				} else flowOf(it.processInstanceId!!)
			}
			.toCallbackState()
}
