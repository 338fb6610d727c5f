/*
 * Builds the screen to show after login as one flow: tokens are refreshed, the login time is
 * stored, the general module status is checked, and the cookie status picks between the dashboard
 * and a cookies screen. Stages are joined with transformLatest, so a new value from an earlier
 * stage cancels the work still running for the previous one. A missing or unavailable general
 * status resets the session and throws SystemUnavailableException, which the final handler turns
 * into UnavailableState with its end date. Any other error caught there falls back to
 * DashboardState.
 */
package login2

import app.module.ModuleType
import app.session.SessionManager
import app.storage.UserDataStorage
import app.systemstatus.ModuleStatusRepository
import app.util3.catchAndLogWith
import cookies.CookiesStatusFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import pl.jalralin.moje.core.exception.SystemUnavailableException
import pl.jalralin.moje.navigator.arguments.CookiesLoginData
import java.time.LocalDateTime

class SessionStateFlow(
    private val getSystemStatusUseCase: ModuleStatusRepository,
    private val updateSessionTokensUseCase: RefreshTokenUseCase,
    private val initializeCookiesDuringLoginUseCase: CookiesStatusFlow,
    private val userEncryptedDataHolder: UserDataStorage,
    private val sessionTokenHolder: SessionManager
) {

    /**
     * These are the only values the flow emits; DashboardState is a singleton, while the other two
     * carry data for their screens.
     */
    sealed class ScreenState {
        object DashboardState : ScreenState() {
            override fun equals(other: Any?): Boolean = this === other || other is DashboardState

            override fun hashCode(): Int = -1029394633

            override fun toString(): String = "Dashboard"
        }

        data class CookiesState(val data: CookiesLoginData) : ScreenState() {
            override fun toString(): String = "Cookies(data=$data)"
        }

        data class UnavailableState(val unavailabilityEndDate: LocalDateTime?) : ScreenState() {
            override fun toString(): String = "SystemUnavailable(unavailabilityEndDate=$unavailabilityEndDate)"
        }
    }

    /**
     * This Flow is responsible for creating the logic around login
     */
    fun observeState(): Flow<ScreenState> =
        updateSessionTokensUseCase.refreshTokens2()
            .transformLatest { emitAll(userEncryptedDataHolder.saveLoginTime(System.currentTimeMillis())) }
            .transformLatest { //check if system is available only availability
                // Only the GENERAL module is requested, and the next stage reads just that entry
                // from the returned map.
                emitAll(getSystemStatusUseCase.observeStatuses(listOf(ModuleType.GENERAL)))
            }
            .transformLatest {
                val ownerStatus = it[ModuleType.GENERAL]
                // A missing entry counts as unavailable: an empty map resets the session and
                // throws with a null end date.
                if (ownerStatus == null || ownerStatus.isAvailable.not()) {
                    // The reset has to come before the throw, since nothing after the throw in
                    // this block runs.
                    sessionTokenHolder.resetSession()
                    throw SystemUnavailableException(ownerStatus?.unavailabilityEndDate)
                }
                // Unit only signals that the check passed; the next stage ignores it and starts
                // observing the cookie status.
                emit(Unit)
            }
            .transformLatest { emitAll(initializeCookiesDuringLoginUseCase.observeCookiesStatus()) }
            .transformLatest {
                // An up-to-date status leads to the dashboard, while an outdated one passes its
                // CookiesLoginData to the cookies screen.
                emitAll(
                    when (it) {
                        is CookiesStatusFlow.CookiesStatus.CookiesUpToDate ->
                            flowOf(ScreenState.DashboardState)
                        is CookiesStatusFlow.CookiesStatus.CookiesOutdated ->
                            flowOf(ScreenState.CookiesState(it.data))
                    }
                )
            }
            .catchAndLogWith { throwable ->
                if (throwable is SystemUnavailableException) {
                    // The end date is passed through as it is, so an unavailability caused by a
                    // missing status entry shows a null date.
                    emit(ScreenState.UnavailableState(throwable.unavailableUntil))
                } else emit(ScreenState.DashboardState)
            }
}
