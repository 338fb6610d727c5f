/*
 * Loads the subscriptions for a facility activity and exposes them as LiveData. loadDetails posts
 * Loading, then collects the interactor's flow in the background. Each Success emission becomes
 * the new state. Each Error sends its exception to the inherited stateData, so errors travel on a
 * separate channel from the screen state.
 */
package app.subscription.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.flow.FlowCollector
import dalvotix.SportDetailsInteractor

class CodePersonChooseViewModel(private val interactor: SportDetailsInteractor, dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {
    /**
     * Starts as Loading, so an observer sees loading even before loadDetails runs.
     */
    private var stateLiveData = MutableLiveData<CodePersonChooseState>(CodePersonChooseState.Loading)
    val state: LiveData<CodePersonChooseState> get() = stateLiveData

    fun loadDetails(facilityId: Long, activityId: Long) {
        // Resets to Loading on each call, so a repeated load hides stale content first.
        stateLiveData.postValue(CodePersonChooseState.Loading)

        launchBackground {
            // Every value the flow emits is handled in order, and a later Success replaces the
            // earlier one.
            interactor.loadSubscriptionsForActivity(facilityId, activityId).collect(ResultCollector())
        }
    }

    private inner class ResultCollector: FlowCollector<SportDetailsInteractor.SubscriptionsState> {
        override suspend fun emit(value: SportDetailsInteractor.SubscriptionsState) {
            handleResult(value)
        }

        suspend fun handleResult(result: SportDetailsInteractor.SubscriptionsState) {
            when(result) {
                is SportDetailsInteractor.SubscriptionsState.Success -> {
                    stateLiveData.postValue(CodePersonChooseState.Success(result))
                }
                is SportDetailsInteractor.SubscriptionsState.Error -> {
                    // Leaves state unchanged; the fragment reacts to this channel separately.
                    stateData.postValue(result.exception)
                }
            }
        }
    }
}
