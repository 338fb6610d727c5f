package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep

/**
 * Co-owner section of the home query data.
 */
@Keep
data class HomePutQueryDataCoOwnerSection(
    val type: String?,
    val fenbeMex: List<HomePutQueryDataCoOwner>?
)
