/*
 * Posts a vehicle process's query data for a statement group and turns the response into a flow of
 * callback states. Each response is checked first. The REGON field must be read-only, and when the
 * customer data has ofpdg set, its REGON must not validate as Invalid. A failed check throws
 * RegonException, which is logged. The error handler below then maps it to Idle rather than Error,
 * as it does connection errors whose code GlobalErrorHandler handles; any other failure becomes
 * Error.
 */
package pl.jalralin.moje.feature.auto.usecase

import errorhandling.handleApiErrorComposable
import errorhandling.mapThrowable
import errors.GlobalErrorHandler
import formfields.FormField
import java.io.IOException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.core.state.usecase.SimpleCallbackUseCaseState
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.repository.AutoApiRepository
import logging.AppLogger
import validation.ValidateRegonUseCase
import validation.ValidationState

class PostVehicleProcessQueryDataUseCase(
    private val autoApiRepository: AutoApiRepository,
    private val validateRegonUseCase: ValidateRegonUseCase,
) {

    /**
     * As an IOException subtype it reaches the error handler below like other I/O failures, and
     * its type alone makes that handler emit Idle.
     */
    class RegonException(msg: String? = null) : IOException(msg)

    fun processQueryData(
        processId: String,
        statementGroupCode: AutoApiRepository.StatementGroupCode,
    ) = autoApiRepository.postProcessQueryData(processId, statementGroupCode).flatMapMerge { statements ->
        if (!statements.isFieldReadOnly(FormField.REGON)) {
            throw RegonException("PostVehicleProcessQueryDataUseCase - regon is not read only")
                .also { AppLogger.logException(it, true) }
        }
        statements.sections?.basicCustomerData?.takeIf { it.ofpdg == true }?.let {
            // A missing REGON becomes an empty string, so the validator still receives a value.
            val regon = statements.sections?.basicCustomerData?.ofpdgData?.regon.orEmpty()
            // Only the first validation state counts; a validation flow that emits nothing gives
            // null and is accepted.
            when (validateRegonUseCase(regon).firstOrNull()) {
                is ValidationState.Invalid -> throw RegonException("PostVehicleProcessQueryDataUseCase - regon is not valid").also {
                    AppLogger.logException(it, true)
                }
                else -> Unit
            }
        }
        flowOf(SimpleCallbackUseCaseState.Success(statements))
    }.handleApiErrorComposable { throwable ->
        // Regon errors and error codes handled globally are not emitted as an error state
        emit(
            if (throwable !is RegonException &&
                !GlobalErrorHandler.isHandled((throwable as? ConnectionException)?.errorCode)
            ) SimpleCallbackUseCaseState.Error(mapThrowable(throwable)) else SimpleCallbackUseCaseState.Idle
        )
    }
}
