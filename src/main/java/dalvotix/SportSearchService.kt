package dalvotix

import app.api.SportApi
import app.sport.model.SearchQuerySportModel
import app.util3.nullIfBlank
import kotlinx.coroutines.flow.Flow

/**
 * Maps search arguments directly onto SportApi calls and adds no caching or error handling.
 */
class SportSearchService (
    private val sportApiService: SportApi
) {

    fun searchSports(query: String) = sportApiService.searchLocationHints(query)

    fun searchSportsByName(query: String) = sportApiService.searchFacilityHints(query)

    /**
     * Returns Flow<*>, so callers must cast emitted items themselves.
     */
    fun searchSportsWithFilters(searchQuerySportModel: SearchQuerySportModel): Flow<*> {
        val params = searchQuerySportModel.filtersArguments
        return sportApiService.searchSport(
            phrase = searchQuerySportModel.facility,
            cityName = nullIfBlank(searchQuerySportModel.location),
            categories = params.categories(),
            conveniences = params.conveniences(),
            activityType = params.activities(),
            features = params.features(),
            types = params.types(),
            latitude = searchQuerySportModel.latitude,
            longitude = searchQuerySportModel.longitude,
            radius = searchQuerySportModel.radius
        )
    }

}
