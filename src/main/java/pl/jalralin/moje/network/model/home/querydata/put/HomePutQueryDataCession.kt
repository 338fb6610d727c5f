/*
 * Holds a nullable type and a nullable Long bank id.
 */
package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep

@Keep
data class HomePutQueryDataCession(
    val type: String?,
    val inputBankId: Long?,
)
