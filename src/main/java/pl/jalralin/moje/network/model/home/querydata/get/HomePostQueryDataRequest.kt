/*
 * Request model with a single nullable statement group code, whose type is nested in
 * HomeApiRepository.
 */
package pl.jalralin.moje.network.model.home.querydata.get

import androidx.annotation.Keep
import pl.jalralin.moje.network.repository.HomeApiRepository

@Keep
data class HomePostQueryDataRequest(
    val statementGroupCode: HomeApiRepository.HomeStatementGroupCode?,
)
