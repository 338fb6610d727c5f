/*
 * Holds the facility and activity identifiers and names of an activity together with its liked
 * state.
 */
package app.sport.model

import app.sport.model2.SportLikedActivity

data class SportLikeActivity(
    val facilityId: Long,
    val facilityName: String,
    val activityId: Long,
    val activityName: String,
    var isLiked: Boolean
) : SportActivityItem {

    companion object Factory {

        /**
         * Every object built from a SportLikedActivity starts with isLiked set to true.
         */
        fun fromSportLikedActivity(sportLikedActivity: SportLikedActivity) = SportLikeActivity(
            facilityId = sportLikedActivity.facilityId,
            facilityName = sportLikedActivity.facilityName,
            activityId = sportLikedActivity.activityId,
            activityName = sportLikedActivity.activityName,
            isLiked = true
        )
    }
}
