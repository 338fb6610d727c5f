/*
 * Keeps liked activities in the sport database, keyed by a facility and activity pair, through the
 * DAO from SportDatabase. Lookups answer whether a pair is liked, and mapActivityHistory runs one
 * lookup per history entry to set isLiked.
 */
package app.avatar

import android.database.sqlite.SQLiteConstraintException
import app.sport.model.SportUserActivity
import app.sport.model2.SportLikedActivity
import logging.AppLogger
import pl.jalralin.moje.network.model.sport.ActivityHistoryModel
import pl.jalralin.moje.storage.database.sport.SportDatabase

class SportActivityStore(private val sportDatabase: SportDatabase) {
    suspend fun hasActivityInFacility(activityId: Long, facilityId: Long): Boolean {
        // The DAO takes the facility id first, so the two ids are passed in the reverse of this
        // method's parameter order.
        return sportDatabase.getSportDao().findByFacilityAndActivity(facilityId, activityId) != null
    }

    suspend fun syncLikedActivity(sportLikedActivity: SportLikedActivity) {
        // This only removes: the stored row for the pair is deleted, and when there is no such row
        // nothing is written.
        sportDatabase.getSportDao().findByFacilityAndActivity(
            sportLikedActivity.facilityId,
            sportLikedActivity.activityId
        )?.let {
            sportDatabase.getSportDao().delete(it)
        }
    }

    fun getLikedActivities(): List<SportLikedActivity> {
        return sportDatabase.getSportDao().getAll()
    }

    fun addLikedActivity(sportLikedActivity: SportLikedActivity) {
        try {
            sportDatabase.getSportDao().insert(sportLikedActivity)
        } catch (e: SQLiteConstraintException) {
            AppLogger.logException(e)
        }
    }

    suspend fun mapActivityHistory(list: List<ActivityHistoryModel>): List<SportUserActivity> =
        list.map {
            SportUserActivity.fromActivityHistory(
                activityHistoryModel = it,
                isLiked = hasActivityInFacility(it.activityId, it.facilityId),
            )
        }
}
