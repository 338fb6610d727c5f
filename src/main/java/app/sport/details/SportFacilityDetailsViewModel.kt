/*
 * Holds the facility details screen state and forwards like changes to the liked-activity store.
 * loadFacility resets the state to Loading, then collects the interactor's result flow inside
 * launchBackground. Each success is published as a new state, while errors are routed to the
 * inherited stateData. toggleLike builds a liked-activity record from the activity, then either
 * adds or syncs it depending on its isLiked flag.
 */
package app.sport.details

import app.avatar.SportActivityStore
import app.dispatchers.CoroutinesDispatcherProvider
import app.sport.model.SportActivity
import app.sport.model2.SportLikedActivity
import app.viewmodel2.BaseViewModel
import dalvotix.SportDetailsInteractor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class SportFacilityDetailsViewModel(
    private val detailsSportInteractor: SportDetailsInteractor,
    private val sportLikedActivityRepository: SportActivityStore,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    /**
     * Starts as Loading, so observers see a loading state before loadFacility is first called.
     */
    private val mutableState = MutableLiveData<FacilityState>(FacilityState.Loading)
    val state: LiveData<FacilityState> = mutableState

    fun loadFacility(id: Long) {
        // Assigning value directly is only allowed on the main thread, so loadFacility must be
        // called from it; this clears the previous facility before reloading.
        mutableState.value = FacilityState.Loading
        launchBackground {
            detailsSportInteractor.loadDetails(id).collect {
                when (it) {
                    is SportDetailsInteractor.DetailsResult.Success -> {
                        // postValue may be called from any thread, and each emission replaces the
                        // state, so a later success overwrites an earlier one.
                        mutableState.postValue(FacilityState.Success(it))
                    }
                    is SportDetailsInteractor.DetailsResult.Error -> {
                        // Errors leave state untouched, so after a failed first load it stays
                        // Loading.
                        stateData.postValue(it.exception)
                    }
                }
            }
        }
    }

    fun toggleLike(activity: SportActivity?) {
        // A null activity is ignored and no work is launched.
        activity ?: return
        launchBackground {
            // True adds the record, and false passes an identical record to syncLikedActivity
            // instead.
            if (activity.isLiked) {
                sportLikedActivityRepository.addLikedActivity(
                    SportLikedActivity(
                        activityId = activity.activityId,
                        activityName = activity.activityName,
                        facilityId = activity.facilityId,
                        facilityName = activity.facilityName,
                    )
                )
            } else {
                sportLikedActivityRepository.syncLikedActivity(
                    SportLikedActivity(
                        activityId = activity.activityId,
                        activityName = activity.activityName,
                        facilityId = activity.facilityId,
                        facilityName = activity.facilityName,
                    )
                )
            }
        }
    }

}
