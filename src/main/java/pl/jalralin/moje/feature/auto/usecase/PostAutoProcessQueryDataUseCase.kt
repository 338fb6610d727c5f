/*
 * Posts a query for the current process to the backend and turns the reply into a flow of upload
 * states. The upload type sets the statement group code and the two request flags. The reply then
 * passes a regon check that runs only for process init. After that it is written into the shared
 * saved state, where the type decides which parts get refreshed. The saved state supplies the
 * process id before the call and takes the reply afterwards, and failures are mapped in the catch
 * block to card-not-allowed, regon-invalid or generic error states.
 */
package pl.jalralin.moje.feature.auto.usecase

import app.form.FieldUtils
import net.ellazo.ClientErrorChecker
import logging.AppLogger
import app.auto.owners.AutoSavedState
import app.util3.asException
import app.util3.catchAndLogWith
import app.validation3.RegonValidator
import app.validation3.ValidationResult
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.feature.auto.usecase.upload.AutoUploadDataUseCaseState
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.error.ErrorKey
import pl.jalralin.moje.network.model.auto.queryData.AutoPostQueryDataRequest
import pl.jalralin.moje.network.repository.AutoApiRepository
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf

/**
 * use case responsible for post process query to backend
 */
class PostAutoProcessQueryDataUseCase(
    private val autoApiRepository: AutoApiRepository,
    private val validateRegonUseCase: RegonValidator,
) {

    fun processQueryData(
        autoSavedState: AutoSavedState,
        type: AutoUploadDataType
    ): Flow<AutoUploadDataUseCaseState> {
        val processId = autoSavedState.processData.processId

        // Types without a case here, such as VEHICLE_DATA or VARIANT_SELECTION, send a null group
        // code.
        val statementGroupCode = when (type) {
            AutoUploadDataType.PROCESS_INIT -> {
                AutoApiRepository.AutoStatementGroupCode.AUTO_WELCOME
            }

            AutoUploadDataType.QUOTATION_START -> {
                AutoApiRepository.AutoStatementGroupCode.AUTO_SAVE_FULL
            }

            AutoUploadDataType.CONTACT_AGREEMENT_DATA_OWNER_DATA,
            AutoUploadDataType.CONTACT_AGREEMENT_DATA_CORRESPONDENCE -> {
                AutoApiRepository.AutoStatementGroupCode.AUTO_SAVE
            }

            AutoUploadDataType.PAYMENT_PLAN -> {
                AutoApiRepository.AutoStatementGroupCode.AUTO_STATEMENTS
            }

            else -> {
                null
            }
        }

        // Only VEHICLE_DATA asks the backend to prefill vehicle data.
        val refreshVehicleData = type == AutoUploadDataType.VEHICLE_DATA

        // Both contact agreement types ask for discount validation, and both also share the
        // AUTO_SAVE group code above.
        val isContactAgreementUpdate = type == AutoUploadDataType.CONTACT_AGREEMENT_DATA_OWNER_DATA
                || type == AutoUploadDataType.CONTACT_AGREEMENT_DATA_CORRESPONDENCE

        return autoApiRepository.postQueryData(
            processId, AutoPostQueryDataRequest(
                statementGroupCode = statementGroupCode,
                shouldPrefillVehicleData = refreshVehicleData,
                shouldValidateDiscount = isContactAgreementUpdate,
            )
        ).flatMapMerge { processQueryData ->
            if (type == AutoUploadDataType.PROCESS_INIT) {
                // an editable regon for an ofpdg customer stops the process with an error
                if (processQueryData.sections?.basicCustomerData?.ofpdg == true
                    && FieldUtils.isEditable(processQueryData.sections?.basicCustomerData?.ofpdgData?.regon)
                ) {
                    // Throwing inside flatMapMerge ends the flow, and the catch block below maps a
                    // RegonException to RegonInvalidState.
                    val exception = RegonException("PostVehicleProcessQueryDataUseCase - regon is editable")
                    AppLogger.instance.logException(exception, true)
                    throw exception
                }

                //validate that regon is okay
                if (processQueryData.sections?.basicCustomerData?.ofpdg == true) {
                    // When an ofpdg customer has no regon value, an empty string is passed to the
                    // validator instead of skipping validation.
                    val regonValue = processQueryData.sections?.basicCustomerData?.ofpdgData?.regon?.value ?: ""
                    // Only the first emitted result counts, and if the validator flow emits
                    // nothing the result is null, so the check passes.
                    val regonValidationResult = validateRegonUseCase.validate(regonValue).firstOrNull()
                    if (regonValidationResult is ValidationResult.ValidationError) {
                        val exception = RegonException("PostVehicleProcessQueryDataUseCase - regon is not valid")
                        AppLogger.instance.logException(exception, true)
                        throw exception
                    }
                }
            }
            // For any type other than PROCESS_INIT, or when the regon checks pass, the reply is
            // forwarded unchanged.
            flowOf(processQueryData)
        }.flatMapMerge { processQueryData ->
            autoSavedState.updateProcessQueryData(processQueryData)

            when (type) {
                AutoUploadDataType.PROCESS_INIT -> {
                    autoSavedState.updateFromQueryData(processQueryData)
                }

                AutoUploadDataType.VEHICLE_DATA -> {
                    autoSavedState.refreshVehiclePickerData()
                    autoSavedState.refreshVehicleAdditionalData()
                }

                AutoUploadDataType.QUOTATION_START -> {
                    autoSavedState.updateIntermediateStatements(processQueryData)
                }

                AutoUploadDataType.QUOTATION_SAVE -> {
                    autoSavedState.updateAcceptedStatements()
                }
                // VARIANT_EDIT, QUESTIONNAIRE and PERSONAL_DATA all do the same thing here: they
                // only refresh the vehicle variants.
                AutoUploadDataType.VARIANT_EDIT -> {
                    autoSavedState.refreshVehicleVariants()
                }

                AutoUploadDataType.QUESTIONNAIRE -> {
                    autoSavedState.refreshVehicleVariants()
                }

                AutoUploadDataType.PERSONAL_DATA -> {
                    autoSavedState.refreshVehicleVariants()
                }

                AutoUploadDataType.VARIANT_SELECTION -> {
                    // Three saved-state updates run in this order: owners, then bank data, then
                    // the selected upsell items.
                    autoSavedState.updateAutoOwners()

                    autoSavedState.refreshVehicleBankDataAfterFinalQuery()

                    autoSavedState.refreshSelectedUpsellItems()
                }

                AutoUploadDataType.CONTACT_AGREEMENT_DATA_OWNER_DATA,
                AutoUploadDataType.CONTACT_AGREEMENT_DATA_CORRESPONDENCE -> {
                    autoSavedState.updateProcessStatus(processQueryData)
                    autoSavedState.updatePaymentPlanData()
                }

                AutoUploadDataType.PAYMENT_PLAN -> {
                    autoSavedState.updateFinalStatements(processQueryData)
                }

                else -> {
                    // nop
                }
            }
            // Each reply that gets through produces exactly one LoadedState that carries it.
            flowOf<AutoUploadDataUseCaseState>(AutoUploadDataUseCaseState.LoadedState(processQueryData))
        }.catchAndLogWith {
            // The card key is tested first, so a ConnectionException with that key reaches
            // CardNotAllowedState even if its http code is a client error.
            if ((it as? ConnectionException)?.errorBody?.errorKey == ErrorKey.PZU_CARD_NOT_ALLOWED) {
                emit(AutoUploadDataUseCaseState.CardNotAllowedState)
            } else if (it is RegonException || ClientErrorChecker.INSTANCE.isClientError((it as? ConnectionException)?.httpCode)) {
                emit(AutoUploadDataUseCaseState.RegonInvalidState)
            } else {
                // All remaining failures are wrapped as an exception in ErrorState.
                emit(AutoUploadDataUseCaseState.ErrorState(it.asException()))
            }
        }
    }

    /**
     * The catch block above tells this exception apart by its type and maps it to
     * RegonInvalidState instead of ErrorState.
     */
    class RegonException(msg: String? = null) : IOException(msg)
}
