/*
 * Holds one sport facility's details as received from the network: identity, location and address
 * are required, while contact info, availability, conveniences, categories and activities may be
 * null.
 */
package pl.jalralin.moje.network.model.sport

import androidx.annotation.Keep

@Keep
data class DetailsSportApiModel(
    val facilityId: Long,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val address: String,
    val phoneNumber: String? = null,
    val website: String? = null,
    val details: String? = null,
    val available: Int? = null,
    val conveniences: List<Convenience>? = null,
    val categories: List<CategoryModel>? = null,
    val activities: List<SportActivityApiModel>? = null
)
