/*
 * Pairs an optional content id with an AgreementDecision for a request body.
 */
package pl.jalralin.moje.network.model.offer.buy.querydata.put

import androidx.annotation.Keep

import agreement.AgreementDecision

@Keep
data class BuyOfferPutQueryDataAgreement(
  val contentId: String?,
  val decision: AgreementDecision)
