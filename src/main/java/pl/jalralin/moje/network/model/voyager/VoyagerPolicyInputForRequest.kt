/*
 * Bundles a required insurer, insured list and statement list, none of them nullable.
 */
package pl.jalralin.moje.network.model.voyager

import androidx.annotation.Keep

@Keep
data class VoyagerPolicyInputForRequest(
    val insurer: VoyagerPolicyInputInsurerForRequest,
    val insureds: List<VoyagerPolicyInputInsuredForRequest>,
    val statements: List<VoyagerStatementForRequest>
)
