/*
 * Describes one activity offered at a facility. fromApiModel builds it from facility identifiers
 * supplied by the caller together with activity fields from SportActivityApiModel. isLiked is a
 * var, so the liked state can change on an existing object.
 */
package app.sport.model

import pl.jalralin.moje.network.model.sport.SportActivityApiModel

data class SportActivity(
    val facilityId: Long,
    val facilityName: String,
    val activityId: Long,
    val activityName: String,
    val description: String?,
    val subscriberIds: List<Long>,
    var isLiked: Boolean,
    val activityDurationInMinutes: Int?,
    val surchargeAmount: String?,
    val discountAmount: String?,
) : SportActivityItem {

    companion object Factory {

        /**
         * orEmpty turns a null API description into an empty string, so objects built here never
         * hold a null description, even though the field is nullable.
         */
        fun fromApiModel(
            sportActivityApiModel: SportActivityApiModel,
            facilityId: Long,
            facilityName: String,
            isLiked: Boolean
        ) = SportActivity(
            facilityId = facilityId,
            facilityName = facilityName,
            activityId = sportActivityApiModel.id,
            activityName = sportActivityApiModel.name,
            description = sportActivityApiModel.description.orEmpty(),
            subscriberIds = sportActivityApiModel.subscriberIds,
            isLiked = isLiked,
            activityDurationInMinutes = sportActivityApiModel.activityDurationInMinutes,
            surchargeAmount = sportActivityApiModel.surchargeAmount,
            discountAmount = sportActivityApiModel.discountAmount
        )

    }
}
