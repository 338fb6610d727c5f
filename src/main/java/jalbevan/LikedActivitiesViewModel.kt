/*
 * Loads liked sport activities from the store on a background coroutine and orders them by
 * lastSeen, newest first. It maps them to SportLikeActivity and posts either an Empty or an
 * Activities state to a LiveData that the fragment observes. The fragment resets that LiveData to
 * null before loading, which is why its type is nullable. Like toggles are written back to the
 * store as a SportLikedActivity built from the item's four fields.
 */
package jalbevan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.avatar.SportActivityStore
import app.sport.model2.SportLikedActivity
import app.sport.model.SportLikeActivity
import app.viewmodel2.BaseViewModel

class LikedActivitiesViewModel(
    likedActivityRepository: SportActivityStore,
    dispatcherProvider: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcherProvider) {

    private val repository: SportActivityStore = likedActivityRepository
    private val likedActivities = MutableLiveData<LikedActivitiesViewState?>()
    val liveData: LiveData<LikedActivitiesViewState?>
        get() = likedActivities

    fun loadLikedActivities() {
        // postValue is used because this block runs off the main thread; it hands the value over
        // to the main thread.
        launchBackground {
            val list = repository.getLikedActivities()
                .sortedWith(LikedActivityComparator())
                .map(SportLikeActivity.Factory::fromSportLikedActivity)

            // An empty store yields Empty rather than an empty Activities list, so the fragment
            // shows its empty panel.
            if (list.isEmpty()) {
                likedActivities.postValue(LikedActivitiesViewState.Empty)
            } else {
                likedActivities.postValue(LikedActivitiesViewState.Activities(list))
            }
        }
    }

    fun clearLikedActivities() {
        likedActivities.value = null
    }

    fun toggleLike(item: SportLikeActivity?) {
        // A null item, such as a fragment row that was not a SportLikeActivity, returns without
        // touching the store.
        item ?: return
        launchBackground {
            // isLiked chooses the store call: true adds the record, false passes the same record
            // to syncLikedActivity.
            if (item.isLiked) {
                repository.addLikedActivity(
                    SportLikedActivity(
                        activityId = item.activityId,
                        activityName = item.activityName,
                        facilityId = item.facilityId,
                        facilityName = item.facilityName
                    )
                )
            } else {
                repository.syncLikedActivity(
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

    // Most recently seen activities first
    private class LikedActivityComparator : Comparator<SportLikedActivity> {
        override fun compare(o1: SportLikedActivity, o2: SportLikedActivity): Int {
            // The arguments are swapped to reverse the natural order, so lastSeen 9 sorts before
            // 5. compareValues treats null as smaller, so after the swap any entry whose lastSeen
            // is null goes last.
            return compareValues(o2.lastSeen, o1.lastSeen)
        }
    }
}
