/*
 * Statements section of the home query, pairing a type and a statement group code with agreements
 * taken from the buy-offer model.
 */
package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep
import pl.jalralin.moje.network.model.offer.buy.querydata.put.BuyOfferPutQueryDataAgreement
import pl.jalralin.moje.network.repository.HomeApiRepository

/**
 * agreements has no default and cannot be null, so callers must pass a list, even an empty one.
 */
@Keep
data class HomePutQueryDataStatements(
    val type: String?,
    val statementProcessId: HomeApiRepository.HomeStatementGroupCode?,
    val agreements: List<BuyOfferPutQueryDataAgreement>
)
