package search

sealed class FiltersViewState {

	data object LoadingFiltersViewState : FiltersViewState()

	/**
	 * Every list stays null until its source delivers, so a partly loaded state is valid.
	 */
	data class DataFiltersViewState(
		val conveniences: List<Any>? = null,
		val activities: List<Any>? = null,
		val categories: List<Any>? = null,
		val subscribers: List<Any>? = null
	) : FiltersViewState()

    data class NavigateBackToSearchResult(
        val conveniences: List<Any>,
        val activities: List<Any>,
        val categories: List<Any>,
        val parentSubscriptionIds: List<Any>,
        val relatedSubscriptionIds: List<Any>
        ) : FiltersViewState()
}
