/*
 * Holds the dashboard's state as a StateFlow: observeSettings resets it to Loading, then publishes
 * each status that the interactor derives from the settings flow as Content. reportClaimsView
 * sends a one-off claims-list view event. Only the latest observeSettings run is meant to keep
 * writing state, because each run cancels the job stored by the previous one.
 */
package dashboard

import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.drain
import app.viewmodel2.BaseViewModel
import calendar2.EventReporter
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import systemstatus2.SystemStatusInteractor
import viewstate.ViewState
import events.ProcessCode
import pl.jalralin.moje.models.ReportEventType
import pl.jalralin.moje.network.model.settings.GeneralSettingsResponse

class DashboardViewModel(
    private val loadDashboardModuleUseCase: SystemStatusInteractor,
    private val reportEventInteractor: EventReporter,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {
    private val state = MutableStateFlow<ViewState<SystemStatusInteractor.SystemStatusState>>(ViewState.Loading)
    val getState: StateFlow<ViewState<SystemStatusInteractor.SystemStatusState>>
        get() = state

    private val settingsJob = AtomicReference<Job?>(null)

    fun observeSettings(settingsFlow: Flow<GeneralSettingsResponse>) = launchBackground {
        // This stores the current coroutine's job and cancels the job stored before it, so an
        // older settings collection stops updating state.
        settingsJob.getAndSet(currentCoroutineContext()[Job])?.cancel()
        state.value = ViewState.Loading
        // The upstream status work runs on IO, while collection stays on the launchBackground
        // context.
        loadDashboardModuleUseCase.observeStatus(settingsFlow).flowOn(Dispatchers.IO).collect {
            state.value = ViewState.Content(it)
        }
    }

    fun reportClaimsView() {
        launchBackground {
            reportEventInteractor.reportEvent(ReportEventType.CLAIM_LIST_VIEW, ProcessCode.CLAIMS_PROCESS).drain()
        }
    }
}
