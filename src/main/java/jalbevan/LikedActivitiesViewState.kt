package jalbevan

import app.sport.model.SportLikeActivity

/** What the liked activities screen shows: nothing liked yet, or the liked activities. */
sealed class LikedActivitiesViewState {
    object Empty : LikedActivitiesViewState()

    data class Activities(val activities: List<SportLikeActivity>) : LikedActivitiesViewState()
}
