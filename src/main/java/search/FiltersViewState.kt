/*
 * Models the filter screen as loading, then loaded dictionary data where each list stays null
 * until its source delivers, then a final state carrying the chosen ids back to the search
 * results.
 */
package search

import pl.jalralin.moje.network.model.sport.CategoryDictionaryModel
import pl.jalralin.moje.network.model.sport.SubscriptionDetailsDTO

sealed class FiltersViewState {

	data object LoadingFiltersViewState : FiltersViewState()

	data class DataFiltersViewState(
		val conveniences: List<CategoryDictionaryModel>? = null,
		val activities: List<CategoryDictionaryModel>? = null,
		val categories: List<CategoryDictionaryModel>? = null,
		val subscribers: List<SubscriptionDetailsDTO>? = null
	) : FiltersViewState()

    data class NavigateBackToSearchResult(
        val conveniences: List<Long>,
        val activities: List<Long>,
        val categories: List<Long>,
        val parentSubscriptionIds: List<Long>,
        val relatedSubscriptionIds: List<Long>
        ) : FiltersViewState()
}
