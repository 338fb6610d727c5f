package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep
import pl.jalralin.moje.core.model.address.BasicAddressV2

/**
 * Owner section of the home query data.
 */
@Keep
data class HomePutQueryDataOwnerSection(
    val type: String?,
    val firstName: String?,
    val lastName: String?,
    val pesel: String?,
    val addresses: List<BasicAddressV2>?
)
