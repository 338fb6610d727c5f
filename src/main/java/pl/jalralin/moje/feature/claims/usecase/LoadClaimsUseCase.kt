/*
 * Turns the dashboard module's availability status into a stream of screen states for the claims
 * list. A chain of transformLatest stages feeds each status into a general settings request, each
 * settings value into a claims request, and each claims result into an Empty or Success state. A
 * newer upstream value cancels whatever is still running below it. The status message and settings
 * travel down the chain inside Pair and Triple values. A failure at any stage reaches the final
 * handler, which emits a SystemUnavailableState or an ErrorState.
 */
package pl.jalralin.moje.feature.claims.usecase

import app.api.DashboardApi
import app.api.MainApi
import app.systemstatus.ModuleStatusRepository
import app.util3.asException
import app.util3.catchAndLogWith
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import pl.jalralin.moje.core.exception.SystemUnavailableException
import pl.jalralin.moje.core.model.applinks.AppLinkItem
import pl.jalralin.moje.network.model.dashboard.ClaimsResponse

class LoadClaimsUseCase(
    private val authenticatedApiRepository: MainApi,
    private val dashboardRepository: DashboardApi,
    private val getSystemStatusUseCase: ModuleStatusRepository,
) {

    fun observeState(): Flow<LoadClaimsUseCaseState> {
        // Only the dashboard module key is observed, and the statuses map is looked up with that
        // same key.
        return getSystemStatusUseCase.observeStatuses(listOf(DashboardModuleKey.get()))
            .transformLatest { statuses ->
                val status = statuses[DashboardModuleKey.get()]
                // A missing or unavailable module ends the flow; the exception is mapped below
                if (status == null || status.isAvailable.not()) {
                    // When the status is missing, the end date is null, so the resulting state
                    // carries no end date.
                    throw SystemUnavailableException(status?.unavailabilityEndDate)
                }
                emitAll(
                    authenticatedApiRepository.getGeneralSettings().transformLatest {
                        // The status message comes from the status value that started this stage
                        // and is paired with every settings value it produces.
                        emitAll(flowOf(Pair(it, status.possibleIssuesMessage)))
                    }
                )
            }
            .transformLatest { (generalSettings, statusMessage) ->
                emitAll(
                    dashboardRepository.getClaims().transformLatest {
                        emitAll(flowOf(Triple(it, generalSettings, statusMessage)))
                    }
                )
            }
            .transformLatest { (claims, generalSettings, statusMessage) ->
                val topButtons = generalSettings.getClaimsTopButtons()
                emitAll(
                    if (claims.claimsReportedByAccount.isEmpty() && claims.claimsToOwnerPolicies.isEmpty()) {
                        flowOf(LoadClaimsUseCaseState.EmptyState(topButtons, generalSettings.canClaim, statusMessage))
                    } else {
                        flowOf(
                            LoadClaimsUseCaseState.SuccessState(
                                claims = claims,
                                topButtons = topButtons,
                                canClaim = generalSettings.canClaim,
                                possibleIssuesMessage = statusMessage
                            )
                        )
                    }
                )
            }
            .catchAndLogWith {
                // The unavailable case keeps its end date; any other throwable is converted with
                // asException and wrapped in an ErrorState.
                if (it is SystemUnavailableException) {
                    emit(LoadClaimsUseCaseState.SystemUnavailableState(it.unavailableUntil))
                } else {
                    emit(LoadClaimsUseCaseState.ErrorState(it.asException()))
                }
            }
    }

    /**
     * Success and Empty come from the claims stage; Error and SystemUnavailable come only from the
     * failure handler.
     */
    sealed class LoadClaimsUseCaseState {
        data class SuccessState(
            val claims: ClaimsResponse,
            val topButtons: List<AppLinkItem>,
            val canClaim: Boolean,
            val possibleIssuesMessage: String?,
        ) : LoadClaimsUseCaseState()

        data class EmptyState(
            val topButtons: List<AppLinkItem>,
            val canClaim: Boolean,
            val possibleIssuesMessage: String?,
        ) : LoadClaimsUseCaseState()

        data class ErrorState(val exception: Exception) : LoadClaimsUseCaseState()
        data class SystemUnavailableState(val unavailabilityEndDate: LocalDateTime?) : LoadClaimsUseCaseState()
    }
}
