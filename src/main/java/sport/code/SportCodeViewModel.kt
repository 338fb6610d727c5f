/*
 * Generates a code on request and publishes its progress through state as GenerateCodeState values
 * that carry the caller's position. Each generateCode call first sets Loading. It then zips the
 * code-request flow with the sport-settings flow, each turned into SimpleState, and maps each pair
 * to Generated when both succeed or to Error otherwise. Upstream work runs on Dispatchers.IO,
 * while results are written to state in the coroutine that collects them.
 */
package sport.code

import androidx.lifecycle.MutableLiveData
import app.avatar.SportErrorMapper
import app.dispatchers.CoroutinesDispatcherProvider
import app.sport.model.GenerateCodeArgument
import app.support.getConnectionException
import app.util3.toSimpleState
import app.viewmodel2.BaseViewModel
import java.net.HttpURLConnection.HTTP_PRECON_FAILED
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.model.settings.SportSettingsResponse
import pl.jalralin.moje.network.model.sport.GenerateCodeBodyModel
import pl.jalralin.moje.network.model.sport.GenerateCodeResponseModel
import pl.jalralin.moje.network.model.sport.SubscriptionDTO
import settings.SettingsRemoteSource

/**
 * sportGenerateCodeInteractor both performs the code request and maps a 412 response body to a
 * message resource; settingsInteractor supplies the regeneration delay.
 */
class SportCodeViewModel(
    private val sportGenerateCodeInteractor: SportErrorMapper,
    private val settingsInteractor: SettingsRemoteSource,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    /**
     * Writable only inside this class; one LiveData serves every position, so a later call's
     * Loading replaces the state emitted for an earlier item.
     */
    var state = MutableLiveData<GenerateCodeState>()
        private set

    /**
     * The position is passed into every emitted state so observers can match it to the item that
     * asked for the code.
     */
    fun generateCode(
        generateCodeArgument: GenerateCodeArgument,
        subscriptionDTO: SubscriptionDTO, position: Int,
        showFacilities: Boolean
    ) {
        launchMain {
            // Set before any network work, so observers see progress for this position at once.
            state.value = GenerateCodeState.Loading(position)
            // With showFacilities true the body carries only activityId and facilityId, and
            // subscriptionId is null.
            val subscriptionId = if (showFacilities) null else subscriptionDTO.subscriptionId

            // zip pairs the n-th code result with the n-th settings result and ends when either
            // flow ends, so an emission without a partner is dropped.
            sportGenerateCodeInteractor.generateCodeFlow(
                GenerateCodeBodyModel(
                    activityId = generateCodeArgument.activityId,
                    facilityId = generateCodeArgument.facilityId,
                    subscriptionId = subscriptionId,
                )
            )
                .toSimpleState()
                .zip(
                    settingsInteractor.sportSettingsFlow().toSimpleState()
                )
                { a, b -> Pair(a, b) }
                .flatMapMerge { pair ->
                    pair.first.let { generateCodeState ->
                        pair.second.let { settingsState ->
                            if (generateCodeState is SimpleState.Success<*> && settingsState is SimpleState.Success<*>) {
                                // The unchecked casts rely on the is-checks just above; the expiry
                                // string and the settings' regeneration delay in milliseconds go
                                // into Generated.
                                val newData =
                                    (generateCodeState as SimpleState.Success<GenerateCodeResponseModel>).data
                                val sport = (settingsState as SimpleState.Success<SportSettingsResponse>).data

                                // flatMapMerge needs an inner flow, so each mapped result is
                                // wrapped in a single-value flowOf.
                                flowOf(
                                    GenerateCodeState.Generated(
                                        position,
                                        newData.code,
                                        newData.expirationTime,
                                        sport.regenerationCodeTimeInMillis
                                    )
                                )
                            } else {
                                // Only the code-request state picks the error kind here; the
                                // settings state is not inspected.
                                when (generateCodeState) {
                                    is SimpleState.Error -> {
                                        val connectionException =
                                            generateCodeState.getConnectionException()
                                        when {
                                            // HTTP 412 from the code request is treated as final:
                                            // retry is disabled and getErrorStringRes maps the
                                            // response body to a message resource.
                                            connectionException?.httpCode == HTTP_PRECON_FAILED -> {
                                                val errorMessage =
                                                    sportGenerateCodeInteractor.getErrorStringRes(
                                                        connectionException.body
                                                    )

                                                flowOf(
                                                    GenerateCodeState.Error(
                                                        position,
                                                        retryPossible = false,
                                                        errorMessage = errorMessage
                                                    )
                                                )
                                            }
                                            else -> {
                                                // Any other failure, including a null connection
                                                // exception, stays retryable and has no message.
                                                flowOf(
                                                    GenerateCodeState.Error(
                                                        position,
                                                        true
                                                    )
                                                )
                                            }
                                        }
                                    }
                                    else -> {
                                        // Covers a successful code request paired with failed
                                        // settings, which also becomes a retryable Error.
                                        flowOf(
                                            GenerateCodeState.Error(
                                                position,
                                                true
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                .flowOn(Dispatchers.IO)
                .collect { newState ->
                    state.value = newState
                }
        }
    }
}
