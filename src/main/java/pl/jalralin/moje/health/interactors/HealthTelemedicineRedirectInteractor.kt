/*
 * Turns a telemedicine service code into a facilities result through a chain of flows. The chain
 * narrows the services list to one service code, fetches or builds the contracts, runs the
 * permission and limit checks, requests facilities, and finally rewrites the caller's VisitState
 * for a teleconsultation redirect. Both public methods end in observeRedirectError, which does the
 * checks, the facilities call and the state change. Expected outcomes travel as thrown IOException
 * subtypes, and one catch at the end turns them into RedirectResult values, so upstream failures
 * reach the caller as results.
 */
package pl.jalralin.moje.health.interactors

import medicalservice.MedicalServiceInteractor
import contracts.MedicalContractsModel
import visit.SelectedService
import teleconsultation.ContactPreference as ContactMethod
import visit.VisitState
import visit.VisitType
import app.api.HealthApi as ApiRepository
import kotlinx.coroutines.flow.catch as catchErrors
import pl.jalralin.moje.health.models.HealthFindFacilitiesVisitRequest
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.health.HealthFindFacilitiesResponse
import pl.jalralin.moje.network.model.health.MedicalServiceType

/**
 * Interactor responsible for handling telemedicine redirect flow:
 * fetching telemedicine service -> fetching facilities -> configuring VisitState.
 */
class HealthTelemedicineRedirectInteractor(
    private val medicalServiceInteractor: MedicalServiceInteractor,
    private val apiRepository: ApiRepository
) {
    /**
     * Marker exceptions carry a branch decision out of flatMapMerge. catchErrors at the end maps
     * each one to its RedirectResult, and PackagesAvailableException keeps the contracts model so
     * the caller can receive it.
     */
    class ReservationLimitException : IOException()

    class NoPermissionsForVisitException : IOException()

    class PackagesAvailableException(
        val medicalContractsResponse: MedicalContractsModel
    ) : IOException()

    /**
     * There is one case per outcome. Error wraps anything not matched by the three marker
     * exceptions, such as the ConnectionException thrown when no service matches the code.
     */
    sealed class RedirectResult {
        data class Success(
            val facilitiesResponse: HealthFindFacilitiesResponse,
        ) : RedirectResult()
        data object ReservationLimit : RedirectResult()
        data object NoPermissionsForVisit : RedirectResult()
        data class PackagesAvailable(
            val medicalContractsResponse: MedicalContractsModel
        ) : RedirectResult()
        data class Error(
            val error: Throwable
        ) : RedirectResult()
    }

    /**
     * Fetches the telemedicine service matching [telemedicineServiceCode], resolves the medical contracts
     * for it and emits the redirect result. [savedState] is updated with the selected packages on success.
     */
    fun observeRedirect(
        telemedicineServiceCode: String,
        isBankDevice: Boolean,
        savedState: VisitState
    ): Flow<RedirectResult> {
        // Only TELEMEDICINE services are requested, and each emitted response is narrowed to the
        // single service whose code equals telemedicineServiceCode.
        val medicalContractsFlow = medicalServiceInteractor.getMedicalServices(
            MedicalServiceType.TELEMEDICINE,
            isBankDevice
        ).flatMapMerge { response ->
            val services = response.services ?: emptyList()
            // A null services list is treated as empty, so it also ends in ConnectionException and
            // then RedirectResult.Error.
            val telemedicineService = services.firstOrNull { service ->
                service.serviceCode == telemedicineServiceCode
            } ?: throw ConnectionException()
            // A patient with an id in the insurer's register decides whether the contracts are
            // fetched for the service or built locally.
            val selectedContractId = savedState.patient?.cengurId
            if (selectedContractId != null) {
                // The contracts request is limited to the one matched service.
                medicalServiceInteractor.fetchContractsForPatient(
                    selectedContractId,
                    listOf(telemedicineService)
                )
            } else {
                // With no id, no contracts request is made. The model is built locally from the
                // matched service alone.
                val medicalContractsResponse = MedicalContractsModel(
                    services = mutableListOf(
                        SelectedService(
                            service = telemedicineService
                        )
                    )
                )

                return@flatMapMerge flowOf(medicalContractsResponse)
            }
        }.flatMapMerge { medicalContractsResponse ->
            if (medicalContractsResponse.hasPackages()) {
                // Packages stop the redirect here, before any permission check or facilities
                // request. The caller gets the model back through
                // RedirectResult.PackagesAvailable.
                throw PackagesAvailableException(medicalContractsResponse)
            } else {

                // The pair repeats the model's own services so this path has the same shape that
                // observeFromContracts builds from separate arguments.
                return@flatMapMerge flowOf(
                    Pair(
                        medicalContractsResponse,
                        medicalContractsResponse.services
                    )
                )
            }
        }

        return observeRedirectError(medicalContractsFlow, savedState)
    }

    /**
     * Configures VisitState and fetches facilities from [services] and [medicalContractsResponse]
     * without refetching services, then emits the redirect result.
     */
    fun observeFromContracts(
        savedState: VisitState,
        medicalContractsResponse: MedicalContractsModel,
        services: List<SelectedService>
    ): Flow<RedirectResult> {
        // This is a single-emission flow, so the shared pipeline runs once with the caller's
        // contracts and services and makes no services request.
        val medicalContractsFlow =
            flowOf(Pair(medicalContractsResponse, services))

        return observeRedirectError(medicalContractsFlow, savedState)
    }

    private fun observeRedirectError(
        medicalContractsFlow: Flow<Pair<MedicalContractsModel, List<SelectedService>>>,
        savedState: VisitState
    ): Flow<RedirectResult> {
        return medicalContractsFlow.flatMapMerge { contractsAndServices ->
            val medicalContractsResponse = contractsAndServices.first
            val services = contractsAndServices.second
            // Every service is checked for permission before any is checked for duplication. A
            // service that lacks permission and is also doubled therefore yields
            // NoPermissionsForVisit, not ReservationLimit. An empty list passes both loops.
            for (service in services) {
                if (!service.hasPermission) {
                    throw NoPermissionsForVisitException()
                }
            }
            for (service in services) {
                if (service.isDoubled) {
                    throw ReservationLimitException()
                }
            }
            // The facilities request is built from a copy with the new selection applied.
            // savedState itself is only written in the next stage, after findFacilities has
            // emitted.
            val zusPatientPortal = savedState.copy()
            zusPatientPortal.updateSelection(
                services.toMutableList(),
                medicalContractsResponse.matchingRuleCode
            )

            return@flatMapMerge apiRepository.findFacilities(
                HealthFindFacilitiesVisitRequest.fromSavedState(zusPatientPortal)
            ).flatMapMerge {
                // The model and services are carried next to the response because the following
                // stage needs all three to update savedState.
                return@flatMapMerge flowOf(
                    Triple(
                        medicalContractsResponse,
                        services,
                        it
                    )
                )
            }
        }.flatMapMerge { zusPatientPortal ->
            savedState.visitType = VisitType.TELECONSULTATION_REDIRECTION
            // These writes run once per facilities response. If a check or the request throws,
            // this stage is skipped and none of these assignments happen.
            savedState.updateSelection(
                zusPatientPortal.second.toMutableList(),
                zusPatientPortal.first.matchingRuleCode
            )
            // The facility chosen for the stationary visit is cleared and phone contact is forced
            // after the redirect.
            savedState.facility = null
            savedState.contactPreference = ContactMethod.PHONE
            flowOf<RedirectResult>(
                RedirectResult.Success(zusPatientPortal.third)
            )
        }.catchErrors { error ->
            when(error) {
                is ReservationLimitException -> {
                    // catch only sees failures from the stages above it. flowOn(Dispatchers.IO)
                    // below moves the services and facilities calls, the state writes and these
                    // emissions onto the IO dispatcher.
                    emit(RedirectResult.ReservationLimit)
                }
                is NoPermissionsForVisitException -> {
                    emit(RedirectResult.NoPermissionsForVisit)
                }
                is PackagesAvailableException -> {
                    emit(RedirectResult.PackagesAvailable(error.medicalContractsResponse))
                }
                else -> {
                    emit(RedirectResult.Error(error))
                }
            }
        }.flowOn(Dispatchers.IO)
    }
}
