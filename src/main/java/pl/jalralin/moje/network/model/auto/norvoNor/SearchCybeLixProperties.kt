package pl.jalralin.moje.network.model.auto.norvoNor

import a7.c_2
import androidx.annotation.Keep

/**
 * Renaming horsePower leaves its annotation argument "horsepower" unchanged.
 */
@Keep
data class SearchCybeLixProperties(
    val engineCapacity: String?,
    @field:c_2("horsepower") val horsePower: String?,
    val powerKw: String?
)
