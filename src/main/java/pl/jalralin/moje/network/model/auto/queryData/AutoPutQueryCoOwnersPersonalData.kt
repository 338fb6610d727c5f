package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep

/**
 * fenbeMex is non-null here, so no co-owners means an empty list.
 */
@Keep
data class AutoPutQueryCoOwnersPersonalData(
    val type: String?,
    val fenbeMex: List<AutoPutQueryCoOwner>
)
