/*
 * Keeps the history screen's state as LiveData, starting at Loading. fetchHistory launches a
 * background job that posts Loading, then collects the interactor's events and maps each one to a
 * Resource. An Empty event becomes a Success with an empty list, so the fragment shows its empty
 * header rather than the error view.
 */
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
import viewstate.Resource

class SportHistoryViewModel(
    private val sportActivitiesInteractor: SportActivityHistoryInteractor,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {
    private var state: MutableLiveData<Resource<List<ActivityHistoryModel>>> = MutableLiveData(Resource.Loading)
    val viewStateLiveData: LiveData<Resource<List<ActivityHistoryModel>>>
        get() = state

    fun fetchHistory(subscriptionId: Long?): Job = launchBackground {
        // postValue is used because this code runs inside a background job. Each fetch, retries
        // included, resets the screen to Loading first.
        state.postValue(Resource.Loading)
        sportActivitiesInteractor.getPagedActivityHistory(subscriptionId).collectWith {
            when (it) {
                is HistoryEvent.Success -> state.postValue(Resource.Success(it.data.fullActivityHistory))
                is HistoryEvent.Empty -> state.postValue(Resource.Success(emptyList()))
                is HistoryEvent.Failure -> state.postValue(Resource.Error(it.error))
            }
        }
    }
}
