package app.sport.history

import pl.jalralin.moje.network.model.sport.SyriTroActivityWithFavorites

/** The recent activities of the user's cards: none, each card holder's activities, or the failure. */
sealed class SportActivityHistoryResult {
    data object Empty : SportActivityHistoryResult()
    data class Success(val items: List<SyriTroActivityWithFavorites>) : SportActivityHistoryResult()
    data class Error(val exception: Exception) : SportActivityHistoryResult()
}

/** A card's full activity history: none, the history, or the failure. */
sealed class FullHistoryState {
    data object Empty : FullHistoryState()
    data class Loaded(val model: pl.jalralin.moje.network.model.sport.ClientActivityHistoryModel) : FullHistoryState()
    data class Error(val exception: Exception) : FullHistoryState()
}
