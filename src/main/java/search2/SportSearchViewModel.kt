/*
 * Runs sport searches and hint lookups through SportSearchService on background coroutines and
 * publishes what comes back through LiveData and a StateFlow. Search results turn into SearchState
 * values in viewState. Hint queries fill locationHints or sportHints. When a hint query fails, the
 * code posts an empty list, logs the failure and forwards the exception to stateData.
 * setViewState, clearViewState and resetViewState assign value synchronously, so they belong on
 * the main thread, while background work uses postValue. sportObjects is independent of the
 * searches and holds only what setSportObjects stores.
 */
package search2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.sport.model.SearchQuerySportModel
import app.util3.collectWith
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.AppLogger
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.model.sport.SearchHintSportModel
import adapter.CompleteItemSearchResult
import search2.SearchState.InitialSearch
import search2.SearchState.SearchNoResult
import search2.SearchState.SearchQuery
import search2.SearchState.SearchResult
import dalvotix.SportSearchService

class SportSearchViewModel(private val searchSportInteractor: SportSearchService,
    coroutinesDispatcherProvider: CoroutinesDispatcherProvider
) : BaseViewModel(coroutinesDispatcherProvider) {

    /**
     * Starts as an empty list and changes only through setSportObjects; assigning a list equal to
     * the current one does not re-emit.
     */
    private val _sportObjects: MutableStateFlow<List<CompleteItemSearchResult>> = MutableStateFlow(emptyList())
    val sportObjects: StateFlow<List<CompleteItemSearchResult>> = _sportObjects.asStateFlow()

    /**
     * Starts at SearchQuery, so observers always receive a state on subscription.
     */
    private val mutableSearchState = MutableLiveData<SearchState>(SearchQuery)
    val viewState: LiveData<SearchState>
        get() = mutableSearchState

    /**
     * Both hint lists stay null until their first query finishes; they are public and mutable, so
     * outside code can also write them.
     */
    val locationHints: MutableLiveData<List<SearchHintSportModel>?> = MutableLiveData()
    val sportHints: MutableLiveData<List<SearchHintSportModel>?> = MutableLiveData()

    /**
     * Posts InitialSearchResult even for an empty list, unlike searchSportObjectsAndPost, which
     * maps empty results to SearchNoResult.
     */
    fun searchSportObjects(quickSearchModel: SearchQuerySportModel) = launchBackground {
        searchSportInteractor.searchSportsWithFilters(quickSearchModel).collectWith {
            // Results pass through unchanged, so observers must handle an empty list themselves.
            mutableSearchState.postValue(InitialSearch(it.safeData))
        }
    }

    fun searchLocationHints(query: String) = launchBackground {
        // Each emitted state is dispatched: Success posts the hint list, and every other state
        // takes the error branch.
        searchSportInteractor.searchSports(query).collectAsState { state ->
            when (state) {
                is SimpleState.Success -> locationHints.postValue(state.data.safeData)
                else -> {
                    // Clearing the hints first keeps stale suggestions from an earlier query from
                    // staying visible.
                    locationHints.postValue(emptyList())
                    AppLogger.logException(IllegalStateException("Error during get location hints for query:$query"))
                    stateData.postValue((state as SimpleState.Error).exception)
                }
            }
        }
    }

    fun searchSportHints(query: String) = launchBackground {
        searchSportInteractor.searchSportsByName(query).collectAsState { state ->
            when (state) {
                is SimpleState.Success -> sportHints.postValue(state.data.safeData)
                else -> {
                    sportHints.postValue(emptyList())
                    AppLogger.logException(IllegalStateException("Error during get hints for sport objects query:$query"))
                    stateData.postValue((state as SimpleState.Error).exception)
                }
            }
        }
    }

    fun clearViewState() {
        // Same effect as resetViewState: both return the screen to query mode.
        mutableSearchState.value = SearchQuery
    }

    fun resetViewState() {
        mutableSearchState.value = SearchQuery
    }

    fun searchSportObjectsAndPost(quickSearchModel: SearchQuerySportModel) = launchBackground {
        searchSportInteractor.searchSportsWithFilters(quickSearchModel).collectWithErrors {
            when {
                // For example, three matches post SearchResult carrying the query model that
                // produced them, while zero matches post SearchNoResult.
                it.safeData.isNotEmpty() -> mutableSearchState.postValue(SearchResult(it.safeData, quickSearchModel))
                else -> mutableSearchState.postValue(SearchNoResult)
            }
        }
    }

    fun setViewState(viewState: SearchState) {
        // Because this assigns value rather than posting it, observers see the new state
        // immediately.
        this.mutableSearchState.value = viewState
    }

    fun setSportObjects(list: List<CompleteItemSearchResult>) {
        _sportObjects.value = list
    }
}
