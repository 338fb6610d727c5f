/*
 * Loads filter dictionaries and subscriptions into one observable filter state, and counts how
 * many sports match a query. Each incoming list is merged into the current state through the
 * mapper, so lists delivered earlier survive later updates, while updateFilters replaces the whole
 * state with the chosen ids to signal navigation back.
 */
package search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.avatar.SportDictionaryRepository
import app.dispatchers.CoroutinesDispatcherProvider
import app.sport.model.SearchQuerySportModel
import app.util3.collectWith
import app.util3.getOrThrow
import app.viewmodel2.BaseViewModel
import dalvotix.SportSearchService
import dalvotix.SubscriptionInteractor

class SearchFiltersViewModel(
    private val dictionaryRepository: SportDictionaryRepository,
    private val filtersViewStateMapper: FiltersViewStateMapper,
    private val searchInteractor: SportSearchService,
    private val subscriptionsInteractor: SubscriptionInteractor,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    /**
     * Starts as loading, which the mapper treats as an empty data state on the first merge.
     */
    private val filtersState: MutableLiveData<FiltersViewState> =
        MutableLiveData(FiltersViewState.LoadingFiltersViewState)
    private val filters: LiveData<FiltersViewState> = filtersState
    private val countLiveData = MutableLiveData<Int>()

    fun updateFilters(
        conveniencesFilter: List<Long>,
        categoriesFilter: List<Long>,
        activitiesFilter: List<Long>,
        parentSubscriptionIds: List<Long>,
        relatedSubscriptionIds: List<Long>) {
        // This drops any loaded lists; a dictionary emission arriving afterwards would merge into
        // an empty data state again, since the mapper ignores non-data states.
        filtersState.value = FiltersViewState.NavigateBackToSearchResult(
            conveniences = conveniencesFilter,
            activities = activitiesFilter,
            categories = categoriesFilter,
            parentSubscriptionIds = parentSubscriptionIds,
            relatedSubscriptionIds = relatedSubscriptionIds)
    }

    fun getCountLiveData(): MutableLiveData<Int> {
        return countLiveData
    }

    fun getFiltersLiveData(): LiveData<FiltersViewState> {
        return filters
    }

    // The flows are collected one after another, each one after the previous completes
    fun collectFilters() = launchMain {
        // Every merge reads the latest state first, so categories set here are still present when
        // activities arrive below.
        dictionaryRepository.categoriesFlow().collect { categories ->
            this@SearchFiltersViewModel.filtersState.value =
                filtersViewStateMapper.forState(filtersState.getOrThrow()).withCategories(categories)
        }
        dictionaryRepository.activitiesFlow().collect { activities ->
            this@SearchFiltersViewModel.filtersState.value =
                filtersViewStateMapper.forState(filtersState.getOrThrow()).withActivities(activities)
        }
        // Facilities from the repository fill the conveniences list of the state.
        dictionaryRepository.facilitiesFlow().collect { facilities ->
            this@SearchFiltersViewModel.filtersState.value =
                filtersViewStateMapper.forState(filtersState.getOrThrow()).withConveniences(facilities)
        }
        // If any earlier flow never completes, collection never reaches this point and subscribers
        // stay null.
        subscriptionsInteractor.observeSubscriptionDetails().collectWith { subscriptionState ->
            val value = when (subscriptionState) {
                is SubscriptionInteractor.SubscriptionState.SuccessState -> subscriptionState.subscriptions
                else -> listOf()
            }
            // Any non-success subscription state replaces the subscriber list with an empty one
            // rather than keeping the previous list.
            filtersState.value =
                filtersViewStateMapper.forState(filtersState.getOrThrow()).withSubscribers(value)
        }
    }

    fun collectSportSearch(searchQuerySportModel: SearchQuerySportModel) = launchBackground {
        // Each emission replaces the count with the size of its safeData; postValue is used
        // because this runs from launchBackground.
        searchInteractor.searchSportsWithFilters(searchQuerySportModel).collectWith { sports ->
            countLiveData.postValue(sports.safeData.size)
        }
    }
}
