/*
 * A liked activity and its facility; lastSeen sits in the class body, so equals, hashCode, copy
 * and toString ignore it.
 */
package app.sport.model2

data class SportLikedActivity(
    val activityId: Long,
    val activityName: String,
    val facilityId: Long,
    val facilityName: String,
 ) {
    var lastSeen: Long = 0
}
