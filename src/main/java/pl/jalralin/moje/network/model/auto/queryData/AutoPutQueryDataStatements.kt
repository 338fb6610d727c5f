/*
 * Statements section: a type string, a statement process id typed as
 * AutoApiRepository.AutoStatementGroupCode, and the agreements list.
 */
package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep
import pl.jalralin.moje.network.model.offer.buy.querydata.put.BuyOfferPutQueryDataAgreement
import pl.jalralin.moje.network.repository.AutoApiRepository

/**
 * Unlike type and statementProcessId, agreements is non-null, so callers must always pass a list,
 * even an empty one.
 */
@Keep
data class AutoPutQueryDataStatements(
    val type: String?,
    val statementProcessId: AutoApiRepository.AutoStatementGroupCode?,
    val agreements: List<BuyOfferPutQueryDataAgreement>
)
