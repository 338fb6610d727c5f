/*
 * Requests a new home process for the given path type and emits its instance id through
 * toCallbackState.
 */
package app.home.usecase

import app.support.toCallbackState
import java.io.IOException
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import logging.AppLogger
import homepath.HomePathType
import pl.jalralin.moje.network.model.home.processstart.HomePostProccessIdRequest
import pl.jalralin.moje.network.repository.HomeApiRepository

class HomeStartProcessUseCase(
    private val apiRepository: HomeApiRepository,
) {
    @FlowPreview
    fun startProcess(homePathType: HomePathType?) = apiRepository.startHomeProcess(HomePostProccessIdRequest(homePathType)).flatMapMerge { response ->
        val processInstanceId = response.processInstanceId
        // A null or blank id is logged and thrown as an IOException, so the flow fails instead of
        // emitting an unusable id.
        if (processInstanceId.isNullOrBlank()) {
            val exception = IOException("PostHomeProcessIdUseCase - invalid processId")
            AppLogger.instance.logException(exception, true)
            throw exception
        }
        // Emits the checked id for each response.
        flowOf(response.processInstanceId!!)
    }.toCallbackState()
}
