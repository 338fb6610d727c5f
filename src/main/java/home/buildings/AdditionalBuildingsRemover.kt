/*
 * Removes a set of additional buildings as one chained flow. The buildings go in a single removal
 * request, and the result of that request is then mapped to a RemovalState. A client-side HTTP
 * error stops the chain with Callback. Any other result goes on to post the home query data, whose
 * outcome becomes the final state. Both stages use transformLatest, so a newer upstream state
 * cancels the inner flow still running for the previous one.
 */
package home.buildings

import app.home.usecase.HomePostQueryDataUseCase
import app.util3.toSimpleState
import home.HomeAdditionalBuilding
import home.HomeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import net.ellazo.ClientErrorChecker
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.core.state.usecase.SimpleCallbackUseCaseState
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.home.additionalbuildings.PostRemoveAdditionalBuilding
import pl.jalralin.moje.network.model.home.additionalbuildings.PostRemoveAdditionalBuildingRequest
import pl.jalralin.moje.network.repository.HomeApiRepository

class AdditionalBuildingsRemover(private val apiRepository: HomeApiRepository, private val postHomeQueryDataUseCase: HomePostQueryDataUseCase) {
    /**
     * Outcomes the caller sees. Callback is emitted both for client-error responses to the removal
     * request and for a Callback result from the query-data upload.
     */
    sealed class RemovalState {
        data object Success : RemovalState()
        data object Error : RemovalState()

        data object Callback : RemovalState()
    }

    fun removeBuildings(savedState: HomeState, buildings: List<HomeAdditionalBuilding>): Flow<RemovalState> =
        flowOf(buildings)
            .transformLatest { selectedBuildings ->
                val jobs =
                    if (selectedBuildings.isEmpty()) {
                        // With nothing selected no request is made, and the stage passes a plain
                        // success downstream.
                        flowOf(SimpleState.Success(Unit))
                    } else {
                        selectedBuildings
                            .map { PostRemoveAdditionalBuilding(additionalBuildingId = it.id, premisesId = it.premisesId) }
                            .run {
                                // All selected buildings go in one request, each identified by its
                                // id and premisesId.
                                val requestData = PostRemoveAdditionalBuildingRequest(this)

                                // The removal runs under the process id of the saved state, and
                                // its response is turned into a SimpleState stream.
                                apiRepository.removeAdditionalBuilding(savedState.processId, requestData).toSimpleState()
                            }
                    }


                emitAll(jobs)
            }
            .transformLatest { state ->
                val selectedBuildings = buildings

                emitAll(
                    if (selectedBuildings.isEmpty()) {
                        // Checks the original list again, so an empty selection ends at once with
                        // Success and never reaches the upload.
                        flowOf(RemovalState.Success)
                    } else if (state is SimpleState.Error && ClientErrorChecker.INSTANCE.isClientError((state.exception as? ConnectionException)?.httpCode)) {
                        flowOf(RemovalState.Callback)
                    } else {
                        // Every other state, including a successful removal, triggers the
                        // ADD_ADDITIONAL_BUILDING upload, and each of its three callback states
                        // maps one-to-one onto a RemovalState.
                        postHomeQueryDataUseCase.postQueryData(savedState, HomeUploadDataType.ADD_ADDITIONAL_BUILDING)
                            .transformLatest { callbackState  ->
                                emitAll(
                                    flowOf(
                                        when (callbackState) {
                                            is SimpleCallbackUseCaseState.Success -> RemovalState.Success
                                            is SimpleCallbackUseCaseState.Callback -> RemovalState.Callback
                                            is SimpleCallbackUseCaseState.Error -> RemovalState.Error
                                        },
                                    ),
                                )
                            }
                    },
                )
            }
}
