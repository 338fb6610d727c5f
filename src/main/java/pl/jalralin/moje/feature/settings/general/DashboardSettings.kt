/*
 * Holds the dashboard flag read from the JSON "discount" field, which is false by default.
 */
package pl.jalralin.moje.feature.settings.general

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DashboardSettings(
    @SerializedName("discount")
    val isDiscountAvailable: Boolean = false
)
