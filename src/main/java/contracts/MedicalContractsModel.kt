package contracts

import pl.jalralin.moje.network.model.health.HealthMedicalContractsResponse
import pl.jalralin.moje.network.model.health.MedicalService
import visit.SelectedService

/**
 * The patient's contracts for the chosen services: each service with its best contract outside a
 * package (none for a service the patient pays for), and the medical packages that cover them.
 */
class MedicalContractsModel(
    val services: List<SelectedService>,
    val packages: List<PackageModel>? = null,
    val matchingRuleCode: String? = null,
) {
    /** A medical package of the patient's and the chosen services it covers. */
    class PackageModel(val name: String, val services: List<SelectedService>)

    fun hasPackages() = !packages.isNullOrEmpty()

    companion object {
        fun from(response: HealthMedicalContractsResponse, services: List<MedicalService>): MedicalContractsModel {
            val contracts = response.availableMedicalContracts.orEmpty()
            fun contractsOf(service: MedicalService) =
                contracts.filter { it.procedureCode == service.serviceCode || it.pakProcedureCode == service.serviceCode }
            val packages = contracts.filter { it.isFromPackage }.mapNotNull { it.medicalPackageName }.distinct().map { name ->
                PackageModel(name, services.mapNotNull { service ->
                    contractsOf(service).firstOrNull { it.medicalPackageName == name }?.let { SelectedService(service, it) }
                })
            }
            return MedicalContractsModel(
                services.map { service ->
                    SelectedService(service, contractsOf(service).filterNot { it.isFromPackage }.maxByOrNull { it.bestChoice == true })
                },
                packages,
                response.matchingRuleCode,
            )
        }
    }
}
