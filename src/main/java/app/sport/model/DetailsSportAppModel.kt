/*
 * Holds one sport facility's details for the app layer. fromApiModel copies every field of the
 * network model unchanged and attaches an activities list that the caller supplies separately.
 * toLatLonData then gives its position as a LatLng2.
 */
package app.sport.model

import geo.LatLng2
import pl.jalralin.moje.network.model.sport.CategoryModel
import pl.jalralin.moje.network.model.sport.Convenience
import pl.jalralin.moje.network.model.sport.DetailsSportApiModel

data class DetailsSportAppModel(
    val facilityId: Long,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val address: String,
    val phoneNumber: String?,
    val website: String?,
    val details: String?,
    val available: Int?,
    val conveniences: List<Convenience>?,
    val categories: List<CategoryModel>?,
    val activities: List<SportActivity>?
) {

    /**
     * Builds the LatLng2 with latitude first, then longitude, from the two stored coordinates.
     */
    fun toLatLonData(): LatLng2 = LatLng2(latitude, longitude)

    companion object {
        // Activities do not come from the API model, so passing null here yields a model with null
        // activities.
        fun fromApiModel(
            detailsSportApiModel: DetailsSportApiModel,
            activities: List<SportActivity>?,
        ): DetailsSportAppModel = DetailsSportAppModel(
            facilityId = detailsSportApiModel.facilityId,
            name = detailsSportApiModel.name,
            latitude = detailsSportApiModel.latitude,
            longitude = detailsSportApiModel.longitude,
            address = detailsSportApiModel.address,
            phoneNumber = detailsSportApiModel.phoneNumber,
            website = detailsSportApiModel.website,
            details = detailsSportApiModel.details,
            available = detailsSportApiModel.available,
            conveniences = detailsSportApiModel.conveniences,
            categories = detailsSportApiModel.categories,
            activities = activities
        )
    }
}
