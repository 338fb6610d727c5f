/*
 * Drives a sport activity history screen through one LiveData state, and forwards dictionary sync
 * and like actions to the stores on coroutines started by launchBackground. loadActivities first
 * posts Loading, then turns each history result into an Error, Empty or Content state. The state
 * stays null until the first load posts a value. Liking writes to the activity store, and the
 * item's isLiked flag picks between adding and syncing.
 */
package sport.activities

import androidx.lifecycle.MutableLiveData
import app.avatar.AvatarSyncUseCase
import app.avatar.SportActivityStore
import app.dispatchers.CoroutinesDispatcherProvider
import app.sport.history.SportActivityHistoryInteractor
import app.sport.history.SportActivityHistoryResult
import app.sport.model.SportUserActivity
import app.sport.model2.SportLikedActivity
import app.util3.collectWith
import app.viewmodel2.BaseViewModel

class SportActivitiesViewModel(
    sportActivitiesInteractor: SportActivityHistoryInteractor,
    private val sportDictionaryInteractor: AvatarSyncUseCase,
    sportLikedActivityRepository: SportActivityStore,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private val sportActivitiesInteractor: SportActivityHistoryInteractor = sportActivitiesInteractor
    private val likedActivityRepository: SportActivityStore = sportLikedActivityRepository

    /**
     * postValue is used for every update, so the background blocks can set the state from any
     * thread.
     */
    val state: MutableLiveData<SportActivitiesViewState?> = MutableLiveData(null)

    /**
     * Only asks the store whether this activity already exists for this facility and returns that
     * answer; nothing is written.
     */
    suspend fun saveActivity(sportListItem: SportUserActivity): Boolean =
        likedActivityRepository.hasActivityInFacility(
            activityId = sportListItem.activityId,
            facilityId = sportListItem.facilityId
        )

    fun loadActivities() = launchBackground {
        state.postValue(SportActivitiesViewState.Loading)
        // Every result passed to the lambda replaces the previous state, so a source that reports
        // several times leaves only the latest state showing.
        sportActivitiesInteractor.getActivityHistory().collectWith { result ->
            when (result) {
                is SportActivityHistoryResult.Error -> {
                    state.postValue(SportActivitiesViewState.Error)
                }
                is SportActivityHistoryResult.Empty -> {
                    state.postValue(SportActivitiesViewState.Empty)
                }
                is SportActivityHistoryResult.Success -> {
                    state.postValue(
                        SportActivitiesViewState.Content(
                            items = result.items
                        )
                    )
                }
            }
        }
    }

    fun loadDictionary() = launchBackground {
        sportDictionaryInteractor.syncAll()
    }

    fun likeActivity(sportActivity: SportUserActivity?) {
        // A null item returns at once, without launching a coroutine.
        val item = sportActivity ?: return
        launchBackground {
            // A liked item goes to addLikedActivity and any other item to syncLikedActivity; both
            // calls receive the same four fields copied from the item.
            if (item.isLiked) {
                likedActivityRepository.addLikedActivity(
                    SportLikedActivity(
                        activityId = item.activityId,
                        activityName = item.activityName,
                        facilityId = item.facilityId,
                        facilityName = item.facilityName
                    )
                )
            } else {
                likedActivityRepository.syncLikedActivity(
                    SportLikedActivity(
                        activityId = item.activityId,
                        activityName = item.activityName,
                        facilityId = item.facilityId,
                        facilityName = item.facilityName
                    )
                )
            }
        }
    }
}
