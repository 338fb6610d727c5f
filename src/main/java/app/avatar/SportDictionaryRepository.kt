package app.avatar

import app.api.SportApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.AppLogger

class SportDictionaryRepository(
    private val sportApiService: SportApi
) {
    private var categories: List<SportCategory>? = null
    private var activities: List<SportActivity>? = null
    private var facilities: List<SportConvenience>? = null

    /**
     * Emits the cached list first, if any, then fetches a fresh one, so collectors may get two
     * lists in a row.
     */
    fun categoriesFlow(): Flow<List<SportCategory>?> = flow {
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

    fun activitiesFlow(): Flow<List<SportActivity>?> = flow {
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

    fun facilitiesFlow(): Flow<List<SportConvenience>?> = flow {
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

    suspend fun fetchCategories(): List<SportCategory>? {
        // Overwrites the cache with whatever getSafeData returns, so a null result replaces an
        // earlier list.
        categories = sportApiService.getSportCategories().getSafeData()
        return categories
    }

    suspend fun fetchActivities(): List<SportActivity>? {
        activities = sportApiService.getSportActivities().getSafeData()
        return activities
    }

    suspend fun fetchFacilities(): List<SportConvenience>? {
        facilities = sportApiService.getSportConveniences().getSafeData()
        return facilities
    }
}
