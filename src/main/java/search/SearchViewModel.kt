/*
 * Keeps the search query, location and filter arguments in one place and publishes the filter
 * arguments through LiveData whenever setSearchArgs replaces them. Reset restores every field to
 * empty defaults and clears what observers see.
 */
package search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sport.model.FiltersSearchSportArgument
import geo.LatLng2

class SearchViewModel : ViewModel() {

    private var searchArgs = FiltersSearchSportArgument()
    private var query = ""
    private var location = SearchLocation()
    private val argsLiveData = MutableLiveData<FiltersSearchSportArgument?>()

    fun reset() {
        searchArgs = FiltersSearchSportArgument()
        query = ""
        location = SearchLocation()
        // Null tells observers that no arguments are pending; clearArgsLiveData does the same
        // without touching the other fields.
        argsLiveData.value = null
    }

    fun updateLocation(query: String, point: LatLng2? = null) {
        location.setLocation(query)
        location.setPoint(point)
    }

    fun clearArgsLiveData() {
        argsLiveData.value = null
    }

    fun hasConvenience(id: Long) = searchArgs.activities.contains(id)

    fun hasActivity(id: Long) = searchArgs.categories.contains(id)

    fun hasCategory(id: Long) = searchArgs.convenience.contains(id)

    fun hasSubscription(id: Long) = searchArgs.parentSubscriptionIds.contains(id) || searchArgs.relatedSubscriptionIds.contains(id)

    fun getSearchArgs()  = searchArgs

    fun getLocation() = location

    fun getArgsLiveData() = argsLiveData

    fun buildSearchParams() = Pair(query, location)

    fun setQuery(query: String) { this.query = query }

    fun setSearchArgs(args: FiltersSearchSportArgument) {
        this.searchArgs = args
        // postValue delivers later on the main thread, so getSearchArgs already returns the new
        // args before observers are notified.
        argsLiveData.postValue(args)
    }

}
