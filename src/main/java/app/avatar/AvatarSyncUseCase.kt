/*
 * Runs the category, activity and facility fetches in sequence inside runCatchingState, with Any()
 * as the block's value.
 */
package app.avatar

import app.network.runCatchingState

class AvatarSyncUseCase(private val repository: SportDictionaryRepository) {

    suspend fun syncAll() = runCatchingState {
        repository.fetchCategories()
        repository.fetchActivities()
        repository.fetchFacilities()
        Any()
    }
}
