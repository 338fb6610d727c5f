/*
 * Query for contracts checked against verifyDate for the given procedures and type; filter
 * defaults empty, declarationId null.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class HealthMedicalContractsRequest(
    val verifyDate: String,
    val cengurId: String?,
    val procedures: List<String>,
    val type: MedicalContractType,
    val productTypesFilter: List<MedicalContractProductType> = emptyList(),
    val declarationId: String? = null
)
