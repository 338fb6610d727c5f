/*
 * Builds the next loaded filter state from a previous one, replacing one list per call and keeping
 * the others through data-class copy. A caller binds a previous state with forState, then calls
 * one with-method on the returned mapper.
 */
package search

import pl.jalralin.moje.network.model.sport.CategoryDictionaryModel
import pl.jalralin.moje.network.model.sport.SubscriptionDetailsDTO

import search.FiltersViewState.DataFiltersViewState

class FiltersViewStateMapper(private val state: FiltersViewState? = null) {

	// Any state other than a data state starts from an empty one
	private fun currentDataState(): FiltersViewState.DataFiltersViewState =
		(state as? DataFiltersViewState) ?: DataFiltersViewState()

	fun withActivities(newActivities: List<CategoryDictionaryModel>?): DataFiltersViewState =
		currentDataState().copy(activities = newActivities)

	fun withCategories(newCategories: List<CategoryDictionaryModel>?): DataFiltersViewState =
		currentDataState().copy(categories = newCategories)

	fun withConveniences(newConveniences: List<CategoryDictionaryModel>?): DataFiltersViewState =
		currentDataState().copy(conveniences = newConveniences)

	fun  withSubscribers(newSubscribers: List<SubscriptionDetailsDTO>): DataFiltersViewState =
		currentDataState().copy(subscribers = newSubscribers)

	/**
	 * Returns a new mapper and leaves this one unchanged, so one injected instance can serve every
	 * update.
	 */
	fun forState(previousState: FiltersViewState): FiltersViewStateMapper =
		FiltersViewStateMapper(previousState)
}
