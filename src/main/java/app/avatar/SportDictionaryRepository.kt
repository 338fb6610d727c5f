/*
 * Serves three sport dictionaries (categories, activities and facilities) from SportApi and keeps
 * the last fetched list of each in memory. Each flow first emits the kept list if there is one,
 * then fetches and emits a fresh list, so a collector may see one or two values. The flows are
 * cold, so every collection sends a new request. A failed request is logged, and the flow then
 * completes without a fresh value.
 */
package app.avatar

import app.api.SportApi
import pl.jalralin.moje.network.model.sport.CategoryDictionaryModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.AppLogger

class SportDictionaryRepository(
    private val sportApiService: SportApi
) {
    /**
     * Null until a fetch returns, and set back to null whenever a response's safeData is null.
     */
    private var categories: List<CategoryDictionaryModel>? = null
    private var activities: List<CategoryDictionaryModel>? = null
    private var facilities: List<CategoryDictionaryModel>? = null

    fun categoriesFlow(): Flow<List<CategoryDictionaryModel>?> = flow {
        categories?.let { emit(it) }
        try {
            val response = fetchCategories()
            emit(response)
        } catch (exception: Exception) {
            AppLogger.logException(
                IllegalStateException("Error during get categories from sport dictionary")
            )
        }
    }

    fun activitiesFlow(): Flow<List<CategoryDictionaryModel>?> = flow {
        activities?.let { emit(it) }
        try {
            val response = fetchActivities()
            emit(response)
        } catch (exception: Exception) {
            AppLogger.logException(
                IllegalStateException("Error during get activities from sport dictionary")
            )
        }
    }

    fun facilitiesFlow(): Flow<List<CategoryDictionaryModel>?> = flow {
        facilities?.let { emit(it) }
        try {
            val response = fetchFacilities()
            emit(response)
        } catch (exception: Exception) {
            AppLogger.logException(
                IllegalStateException("Error during get categories from sport dictionary")
            )
        }
    }

    suspend fun fetchCategories(): List<CategoryDictionaryModel>? {
        categories = sportApiService.getSportCategories().safeData
        return categories
    }

    suspend fun fetchActivities(): List<CategoryDictionaryModel>? {
        activities = sportApiService.getSportActivities().safeData
        return activities
    }

    suspend fun fetchFacilities(): List<CategoryDictionaryModel>? {
        // Facilities are read from the conveniences endpoint.
        facilities = sportApiService.getSportConveniences().safeData
        return facilities
    }
}
