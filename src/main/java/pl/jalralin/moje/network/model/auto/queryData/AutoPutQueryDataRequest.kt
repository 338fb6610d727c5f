/*
 * Top-level body of the auto query-data PUT request, holding one nullable sections object.
 */
package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep

@Keep
data class AutoPutQueryDataRequest(
    val sections: AutoPutQueryDataSections?
)
