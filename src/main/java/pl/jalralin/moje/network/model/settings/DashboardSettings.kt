/*
 * Gson model that maps the JSON key "discount" to a flag that defaults to false.
 */
package pl.jalralin.moje.network.model.settings

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class DashboardSettings(
    @SerializedName("discount")
    val isDiscountAvailable: Boolean = false
)
