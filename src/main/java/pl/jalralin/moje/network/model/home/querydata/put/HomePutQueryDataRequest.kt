/*
 * Request body for the home query update, wrapping one nullable set of sections.
 */
package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep

@Keep
class HomePutQueryDataRequest(
    val sections: HomePutQueryDataSections?
)
