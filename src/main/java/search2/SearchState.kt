/*
 * Models search screen states as a parcelable sealed hierarchy, so the current state can be saved
 * and restored.
 */
package search2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.sport.model.SearchQuerySportModel

sealed class SearchState: Parcelable {
    @Parcelize
    data object SearchQuery: SearchState()

    @Parcelize
    data object SearchNoResult: SearchState()

    @Parcelize
    data class InitialSearch(val result: List<Parcelable>): SearchState()

    /**
     * Unlike InitialSearch, this keeps the query that produced the results.
     */
    @Parcelize
    data class SearchResult(
        val result: List<Parcelable>,
        val query: SearchQuerySportModel,
    ): SearchState()
}
