package pl.jalralin.moje.network.model.settings

import json.ApiFieldName
import androidx.annotation.Keep

@Keep
data class DashboardSettings(
    @ApiFieldName("discount")
    val isDiscountAvailable: Boolean = false
)
