package sport.activities

import pl.jalralin.moje.network.model.sport.SportSubscriptionActivityWithFavorites

/** What the activities tab shows: a loader, the card holders' recent activities, none, or the failure. */
sealed class SportActivitiesViewState {
    data object Loading : SportActivitiesViewState()
    data class Content(val items: List<SportSubscriptionActivityWithFavorites>) : SportActivitiesViewState()
    data object Empty : SportActivitiesViewState()
    data object Error : SportActivitiesViewState()
}
