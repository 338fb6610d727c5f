/*
 * Turns laboratory referral data received from a web bridge into a filled-in visit state,
 * delivered as a coroutine Flow of results. createLaboratoryAutoFlow chains lookups: it matches
 * fetched laboratory services to the referral's procedure codes, finds the patient, fetches
 * contracts and resolves the specialization. Any failed step throws, which ends the chain.
 * createFlowFromState skips those lookups and starts from a state built earlier. Both paths end in
 * applyLaboratoryAutoFlow, which writes into the shared mutable SavedState, turns outcomes into
 * LaboratoryAutoResult values and runs on the IO dispatcher.
 */
package pl.jalralin.moje.health.interactors

import interactor.HealthVisitInteractor
import medicalservice.MedicalServiceInteractor
import contracts.MedicalContractsModel
import health2.PatientData as PatientModel
import visit.SelectedService
import visit.VisitState as SavedState
import logging.AppLogger
import kotlinx.coroutines.flow.catch
import pl.jalralin.moje.network.model.health.MedicalServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.feature.webview.pak.client.jsbridge.model.MedicalReferralJs
import pl.jalralin.moje.network.model.health.HealthMedicalServicesResponse
import pl.jalralin.moje.network.model.health.MedicalFacility
import pl.jalralin.moje.network.model.health.MedicalService
import pl.jalralin.moje.network.model.health.MedicalSpecialization
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import java.io.IOException
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class HealthLaboratoryAutoInteractor(
    private val medicalServiceInteractor: MedicalServiceInteractor,
    private val healthVisitInteractor: HealthVisitInteractor
) {

    /**
     * Bundles what the lookups produce. The packages exception carries it, so a caller can later
     * pass it back to createFlowFromState.
     */
    data class LaboratoryAutoProcessState(
        val patient: PatientModel,
        val specialization: MedicalSpecialization,
        val postMedicalContractsResponse: MedicalContractsModel
    )

    /**
     * Extends IOException so it travels the same throw path as other failures. The catch in
     * applyLaboratoryAutoFlow picks it out by type and emits PackagesAvailable instead of Error.
     */
    class PackagesAvailableException(
        val laboratoryAutoProcessState: LaboratoryAutoProcessState,
    ) : IOException()

    sealed class LaboratoryAutoResult {
        data object Success : LaboratoryAutoResult()
        data class Error(val error: Throwable) : LaboratoryAutoResult()

        data class PackagesAvailable(
            val laboratoryAutoProcessState: LaboratoryAutoProcessState
        ) : LaboratoryAutoResult()

    }

    /**
     * Wraps the given state and services in a one-item flow, so only the SavedState writes run,
     * with no network lookups.
     */
    fun createFlowFromState(
        laboratoryAutoProcessState: LaboratoryAutoProcessState,
        services: List<SelectedService>,
        savedState: SavedState,
        pakInitialData: MedicalReferralJs
    ): Flow<LaboratoryAutoResult> =
        flowOf(
            Pair(
                laboratoryAutoProcessState,
                services
            )
        ).applyLaboratoryAutoFlow(savedState, pakInitialData)

    fun createLaboratoryAutoFlow(
        pakInitialData: MedicalReferralJs,
        healthSettings: HealthSettingsResponse,
        savedState: SavedState
    ): Flow<LaboratoryAutoResult> {
        // Each stage maps its value to a single-item flowOf or throws. A throw skips every later
        // stage, including the state writes, and lands in the catch of applyLaboratoryAutoFlow.
        val laboratoryAutoFlow: Flow<Pair<LaboratoryAutoProcessState, List<SelectedService>>> =
            medicalServiceInteractor.getMedicalServices(MedicalServiceType.LABORATORY, false)
                .flatMapMerge { response: HealthMedicalServicesResponse ->
                    // find medical services by service codes that are in PAK data
                    val services = response.services.orEmpty()
                    // Null here means not every referral code matched a service. mapServices
                    // throws on its own if the referral has no codes at all.
                    mapServices(pakInitialData, services)
                        ?.let { selectedServices ->
                            // find patient that matches the cengurId passed from PAK
                            findPatient(healthSettings, pakInitialData)
                                ?.let { patient ->
                                    flowOf(Pair(patient, selectedServices))
                                }
                                ?: run {
                                    // Reached when no patient in the settings has the referral's
                                    // cengurId.
                                    val error =
                                        IOException("HealthLaboratoryAutoInteractor - couldn't find patient with given cengurId")
                                    AppLogger.logException(error, true)
                                    throw error
                                }
                        }
                        ?: run {
                            val error =
                                IOException("HealthLaboratoryAutoInteractor - didn't found all services")
                            AppLogger.logException(error, true)
                            throw error
                        }
                }
                .flatMapMerge { (patient, services): Pair<PatientModel, List<MedicalService>> ->
                    // find contracts only if patient has cengurId present
                    patient
                        .cengurId
                        ?.let { cengurId ->
                            medicalServiceInteractor
                                .fetchContractsForPatient(
                                    cengurId = cengurId,
                                    services = services
                                )
                                .flatMapMerge { contracts ->
                                    Pair(
                                        patient,
                                        contracts
                                    ).let { flowOf(it) }
                                }
                        }
                        ?: run {
                            // Without a cengurId no contracts are fetched. Each service is wrapped
                            // with no contract.
                            MedicalContractsModel(
                                services = services.map { SelectedService(it, null) }.toList()
                            ).let { flowOf(Pair(patient, it)) }
                        }
                }
                .flatMapMerge { (patient, contracts): Pair<PatientModel, MedicalContractsModel> ->
                    val specializationName = pakInitialData.doctor?.specialization.orEmpty()
                    // The name is empty when the referral has no doctor or no specialization; the
                    // search result is then checked below.
                    healthVisitInteractor
                        .findSpecializations(specializationName)
                        .flatMapMerge { specialization ->
                            // check if specialization has name and code, otherwise throw exception
                            if (specialization.name.isNullOrBlank() || specialization.code.isNullOrBlank()) {
                                // A specialization without both a name and a code cannot be used.
                                // The searched name is sent as a log parameter to help trace the
                                // failure.
                                val exception = IOException(
                                    "HealthLaboratoryAutoInteractor - couldn't find specialization with given name"
                                )
                                AppLogger.logErrorWithParams(
                                    exception = exception,
                                    params = mapSpecializationException(specializationName),
                                    sendToFirebase = true,
                                )
                                throw exception
                            }
                            Triple(
                                patient,
                                contracts, specialization
                            ).let { flowOf(it) }
                        }
                }.flatMapMerge { (patient, contracts, specialization) ->
                    val laboratoryAutoProcessState =
                        LaboratoryAutoProcessState(patient, specialization, contracts)
                    // check if patient has packages, if so throw exception
                    if (contracts.hasPackages())
                        // Thrown rather than emitted so the state writes are skipped; the catch
                        // later turns it into PackagesAvailable carrying this state.
                        throw PackagesAvailableException(laboratoryAutoProcessState)
                    flowOf(
                        Pair(
                            laboratoryAutoProcessState,
                            contracts.services
                        )
                    )
                }

        // The shared tail handles the state writes and the mapping of all errors, including those
        // from the earlier stages.
        return laboratoryAutoFlow.applyLaboratoryAutoFlow(savedState, pakInitialData)
    }

    /**
     * Keeps the services whose code is in the referral codes and accepts the result only if its
     * size equals the number of codes. For example, codes [A, B] with services A, B and C gives
     * two items, which are returned; with only A available it gives one item, so null is returned.
     */
    private fun mapServices(
        jsBridgeData: MedicalReferralJs,
        services: List<MedicalService>
    ): List<MedicalService>? {
        val codes = jsBridgeData.medicalProcedureCodes
        if (codes.isNullOrEmpty()) {
            val error = IOException(
                "HealthLaboratoryAutoInteractor - serviceCodes from PAK are null or empty"
            )
            AppLogger.logException(error, true)
            throw error
        }
        // find medical services by service codes that are in PAK data
        return services
            .filter { service: MedicalService ->
                service.serviceCode != null && codes.contains(service.serviceCode)
            }
            .takeIf { it.size == codes.size }
    }

    /**
     * Returns the first settings patient whose cengurId equals the referral patient's, or null,
     * which the caller turns into an error.
     */
    private fun findPatient(
        healthSettings: HealthSettingsResponse,
        pakInitialData: MedicalReferralJs
    ) = healthSettings
        .getPatients()
        .firstOrNull { patient ->
            patient.cengurId == pakInitialData.patient?.cengurId
        }

    /**
     * Log parameters for the specialization failure, keyed "name".
     */
    private fun mapSpecializationException(specializationName: String) = mapOf(
        "name" to specializationName
    )

    /**
     * Mutates the caller's SavedState in place, so the same object must not be changed elsewhere
     * while the flow runs. catch only sees exceptions from upstream, so failures in the collector
     * are not mapped. flowOn moves the upstream work, including the service calls, onto
     * Dispatchers.IO.
     */
    private fun Flow<Pair<LaboratoryAutoProcessState, List<SelectedService>>>.applyLaboratoryAutoFlow(
        savedState: SavedState,
        pakInitialData: MedicalReferralJs
    ) = this
        .flatMapMerge { (state, services) ->
            savedState.patient = state.patient
            // The facility is rebuilt from the referral, not from any fetched data, so name and
            // address stay null when the referral has no facility.
            val medicalFacilityFromResponse = MedicalFacility(
                name = pakInitialData.medicalFacility?.name,
                address = pakInitialData.medicalFacility?.formattedAddress
            )
            // The referral fields are filled from the referral itself and from the resolved
            // specialization.
            savedState.referral.facility = medicalFacilityFromResponse
            savedState.referral.specialization = state.specialization
            // ISO_DATE parsing throws DateTimeParseException on a malformed value, and the catch
            // below emits that as Error; a missing creationDate leaves the date null.
            savedState.referral.date = pakInitialData.creationDate?.let {
                    // Creation date from response is in this format
                    DateTimeFormatter.ISO_DATE.let { formatter -> LocalDate.parse(it, formatter) }
                }
            // The selection receives a mutable copy of the services together with the contracts'
            // matching rule code.
            savedState.updateSelection(
                services.toMutableList(),
                state.postMedicalContractsResponse.matchingRuleCode
            )
            // The access code from the referral is copied into the saved state.
            savedState.accessCode = pakInitialData.accessCode
            // A separate copy is kept as the full service list, apart from the mutable selection.
            savedState.allServices = services.toList()

            // One Success is emitted per upstream pair, after all the writes are done.
            LaboratoryAutoResult.Success.let { flowOf<LaboratoryAutoResult>(it) }
        }
        .catch(
            {
                // Packages are treated as an alternate outcome, not a failure. Every other
                // throwable, including the lookup IOExceptions, becomes Error wrapping it.
                if (it is PackagesAvailableException)
                    LaboratoryAutoResult.PackagesAvailable(it.laboratoryAutoProcessState)
                        .let { result -> emit(result) }
                else
                    LaboratoryAutoResult.Error(it).let { result -> emit(result) }
            }
        )
        .flowOn(Dispatchers.IO)

}
