package app.sport.history

import pl.jalralin.moje.network.model.sport.SportSubscriptionActivityWithFavorites

/** The recent activities of the user's cards: none, each card holder's activities, or the failure. */
sealed class SportActivityHistoryResult {
    data object Empty : SportActivityHistoryResult()
    data class Success(val items: List<SportSubscriptionActivityWithFavorites>) : SportActivityHistoryResult()
    data class Error(val exception: Exception) : SportActivityHistoryResult()
}

/** A card's full activity history: none, the history, or the failure. */
sealed class HistoryEvent {
    data object Empty : HistoryEvent()
    data class Success(val data: pl.jalralin.moje.network.model.sport.ClientActivityHistoryModel) : HistoryEvent()
    data class Failure(val error: Exception) : HistoryEvent()
}
