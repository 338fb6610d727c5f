/*
 * Keeps the sport activities the user liked; of its four calls, only the facility-and-activity
 * lookup suspends.
 */
package app.dao

import app.sport.model2.SportLikedActivity

interface LikedActivityDao {

    fun getAll(): List<SportLikedActivity>

    suspend fun findByFacilityAndActivity(facilityId: Long, activityId: Long): SportLikedActivity?

    fun insert(activity: SportLikedActivity)

    fun delete(activity: SportLikedActivity)
}
