/*
 * Fetches the medical services on offer, and looks up a patient's visit contracts for chosen
 * services, wrapping the answer in MedicalContractsModel.
 */
package medicalservice

import app.api.HealthApi
import contracts.MedicalContractsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.jalralin.moje.network.model.health.HealthMedicalContractsRequest
import pl.jalralin.moje.network.model.health.HealthMedicalServicesResponse
import pl.jalralin.moje.network.model.health.MedicalContractType
import pl.jalralin.moje.network.model.health.MedicalService
import pl.jalralin.moje.network.model.health.MedicalServiceType
import util.date.DateUtils

/** The medical services on offer and the patient's contracts for some of them. */
class MedicalServiceInteractor(private val healthApi: HealthApi) {

    /**
     * Passes straight through to the API and returns its flow unchanged.
     */
    fun getMedicalServices(type: MedicalServiceType?, isBuyProcess: Boolean): Flow<HealthMedicalServicesResponse> =
        healthApi.getMedicalServices(type, isBuyProcess)

    /**
     * Services without a serviceCode drop out of procedures, but the full list still goes to
     * MedicalContractsModel.from. For example, three services with one null code send two
     * procedures. The contracts are checked against today's date in ISO form.
     */
    fun fetchContractsForPatient(cengurId: String, services: List<MedicalService>): Flow<MedicalContractsModel> =
        healthApi.getMedicalContracts(
            HealthMedicalContractsRequest(
                verifyDate = DateUtils.formatIso(DateUtils.today()),
                cengurId = cengurId,
                procedures = services.mapNotNull { it.serviceCode },
                type = MedicalContractType.VISIT,
            )
        ).map { MedicalContractsModel.from(it, services) }
}
