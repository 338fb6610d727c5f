package sport.history

import app.dispatchers.CoroutinesDispatcherProvider
import app.sport.history.HistoryEvent
import app.sport.history.SportActivityHistoryInteractor
import app.util3.collectWith
import app.viewmodel2.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import pl.jalralin.moje.network.model.sport.ActivityHistoryModel
import pl.jalralin.moje.core.state.viewstate.SimpleViewState

class SportHistoryViewModel(
    private val sportActivitiesInteractor: SportActivityHistoryInteractor,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {
    /**
     * Starting in Loading lets a new observer show the loader before the fetch posts anything.
     */
    private var state: MutableLiveData<SimpleViewState<List<ActivityHistoryModel>>> = MutableLiveData(SimpleViewState.Loading)
    val viewStateLiveData: LiveData<SimpleViewState<List<ActivityHistoryModel>>>
        get() = state

    fun fetchHistory(subscriptionId: Long?): Job = launchBackground {
        // postValue keeps only the latest pending value, so a Loading followed quickly by a result
        // may never reach the observer.
        state.postValue(SimpleViewState.Loading)
        sportActivitiesInteractor.getPagedActivityHistory(subscriptionId).collectWith {
            when (it) {
                is HistoryEvent.Success -> state.postValue(SimpleViewState.Success(it.data.fullActivityHistory))
                is HistoryEvent.Empty -> state.postValue(SimpleViewState.Success(emptyList()))
                is HistoryEvent.Failure -> state.postValue(SimpleViewState.Error(it.error))
            }
        }
    }
}
