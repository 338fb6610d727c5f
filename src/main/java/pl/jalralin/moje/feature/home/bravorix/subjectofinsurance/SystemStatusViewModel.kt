/*
 * Tracks whether the subject-of-insurance module is available and exposes the result through
 * state. observeSystemStatus resets state to Loading, then collects status maps, read on the IO
 * dispatcher, inside launchBackground, publishing Success or SystemUnavailable for each emission.
 */
package pl.jalralin.moje.feature.home.bravorix.subjectofinsurance

import app.dispatchers.CoroutinesDispatcherProvider
import app.systemstatus.ModuleStatusRepository
import app.viewmodel2.BaseViewModel
import home.HomeState
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import ui.home.subjectofinsurance.SubjectOfInsuranceModule

class SystemStatusViewModel(
    private val getSystemStatusUseCase: ModuleStatusRepository,
    dispatcher: CoroutinesDispatcherProvider
) :
    BaseViewModel(dispatcher) {

    internal val state = MutableStateFlow<SystemStatusState>(SystemStatusState.Loading)

    fun observeSystemStatus(homeSavedState: HomeState) = launchBackground {
        // Reset on every call, so a repeated observation shows Loading until its first emission.
        state.value = SystemStatusState.Loading
        getSystemStatusUseCase
            .observeStatuses(listOf(SubjectOfInsuranceModule.id))
            .flowOn(Dispatchers.IO)
            .collect { statuses ->
                val status = statuses[SubjectOfInsuranceModule.id]
                // A module missing from the map makes status null and takes the else branch, like
                // isAvailable being false.
                if (status?.isAvailable == true) {
                    // The possible-issues message is stored before Success is published, so anything that reacts
                    // to Success reads the updated value.
                    homeSavedState.possibleIssuesMessage = status.possibleIssuesMessage
                    state.value = SystemStatusState.Success
                } else {
                    // The end date is null when the map had no entry for the module.
                    state.value = SystemStatusState.SystemUnavailable(status?.unavailabilityEndDate)
                }
            }
    }

    sealed class SystemStatusState {
        /**
         * True for both Success and SystemUnavailable, so it only signals that a result arrived,
         * not that the system works.
         */
        fun isLoaded() = this !is Loading
        data object Success : SystemStatusState()
        data object Loading : SystemStatusState()

        data class SystemUnavailable(val unavailabilityEndDate: LocalDateTime?) : SystemStatusState()
    }
}
