/*
 * Forwards sport searches to SportApi: location hints, facility-name hints and a filtered facility
 * search. Only the filtered search reshapes its input before the call.
 */
package dalvotix

import app.api.SportApi
import app.sport.model.SearchQuerySportModel
import app.util3.nullIfBlank
import kotlinx.coroutines.flow.Flow
import pl.jalralin.moje.network.model.sport.SearchResultSportModel
import pl.jalralin.moje.network.repository.SportApiDataList

class SportSearchService (
    private val sportApiService: SportApi
) {

    fun searchSports(query: String) = sportApiService.searchLocationHints(query)

    fun searchSportsByName(query: String) = sportApiService.searchFacilityHints(query)

    fun searchSportsWithFilters(searchQuerySportModel: SearchQuerySportModel): Flow<SportApiDataList<SearchResultSportModel>> {
        val params = searchQuerySportModel.filtersArguments
        // Unpacks the query model and its filter arguments into named API parameters. A blank
        // location is sent as null through nullIfBlank, while the facility text, coordinates and
        // radius go through unchanged.
        return sportApiService.searchSport(
            query = searchQuerySportModel.facility,
            locationQuery = searchQuerySportModel.location.nullIfBlank(),
            categoryFilters = params.categories,
            conveniencesFilters = params.convenience,
            activitiesFilters = params.activities,
            parentSubscriptionIds = params.parentSubscriptionIds,
            relatedSubscriptionIds = params.relatedSubscriptionIds,
            latitude = searchQuerySportModel.latitude,
            longitude = searchQuerySportModel.longitude,
            radius = searchQuerySportModel.radius
        )
    }

}
