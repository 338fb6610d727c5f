/*
 * Parameters for a medical contracts query. The verify date, procedure codes and contract type are
 * required. cengurId may be null, the product type filter defaults to empty, and declarationId
 * defaults to null.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep
import pl.jalralin.moje.network.model.health.MedicalContractType
import pl.jalralin.moje.network.model.health.MedicalContractProductType

@Keep
data class HealthMedicalContractsRequest(val verifyDate: String,
                                         val cengurId: String?,
                                         val procedures: List<String>,
                                         val type: MedicalContractType,
                                         val productTypesFilter: List<MedicalContractProductType> = emptyList(),
                                         val declarationId: String? = null
)
