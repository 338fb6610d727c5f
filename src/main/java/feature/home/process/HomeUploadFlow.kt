/*
 * Builds one stream of UploadResult values for a HomeUploadDataType by chaining use-case flows and
 * mapping each of their states onto UploadResult. PROCESS_INIT starts the process, QUOTATION_START
 * only posts query data, and other types run the uploader first and post query data after its
 * Success; PAYMENT_START then also observes the payment. Every stage uses transformLatest, so a
 * new upstream emission cancels the downstream flow started for the previous one. The given
 * HomeState is shared by all stages and is changed along the way.
 */
package feature.home.process

import app.home.usecase.HomeDataUploader
import app.home.usecase.HomePostQueryDataUseCase
import app.util3.asException
import app.util3.catchAndLogWith
import home.HomeState
import home.process.ProcessFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import pl.jalralin.moje.core.exception.CallbackException
import pl.jalralin.moje.core.state.usecase.SimpleCallbackUseCaseState
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.network.model.home.payment.HomePostPaymentResponse

class HomeUploadFlow(
    private val startHomeProcessUseCase: HomeProcessHandler,
    private val postHomeQueryDataUseCase: HomePostQueryDataUseCase,
    private val putHomeQueryDataUseCase: HomeDataUploader,
    private val postHomePaymentUseCase: ProcessFlowUseCase,
) {
    /**
     * Common result of every stage. Callback can come from a Callback state or from a thrown
     * CallbackException.
     */
    sealed class UploadResult {
        data class GeneralError(val exception: Exception) : UploadResult()
        data class RenewalOffer(val url: String) : UploadResult()
        data object NonResidentialBuildingError : UploadResult()
        data object Success : UploadResult()

        data object Callback : UploadResult()
    }

    /**
     * The when branch runs at call time and the error handler is attached once around whichever
     * flow it picks. The handler passed to catchAndLogWith turns a CallbackException into Callback
     * and any other throwable into GeneralError.
     */
    fun process(type: HomeUploadDataType, savedState: HomeState) =
        when (type) {
            HomeUploadDataType.PROCESS_INIT -> {
                // This call runs as soon as process is called, before anyone collects the returned
                // flow.
                savedState.updateHomePathFromDecisions()
                observeProcess(savedState)
            }
            HomeUploadDataType.QUOTATION_START -> {
                observeUpload(savedState, type)
            }
            else -> observeUploadResult(savedState, type).transformLatest { result ->
                val flow = if (type == HomeUploadDataType.PAYMENT_START && result is UploadResult.Success) {
                    observePayment(savedState)
                } else {
                    flowOf(result)
                }
                emitAll(flow)
            }
        }.let { baseFlow ->
            baseFlow.catchAndLogWith { throwable ->
                if (throwable is CallbackException) {
                    emit(UploadResult.Callback)
                } else {
                    emit(UploadResult.GeneralError(throwable.asException()))
                }
            }
        }

    /**
     * Maps each of the three process states one to one. A later process state cancels the flowOf
     * started for the earlier one.
     */
    private fun observeProcess(savedState: HomeState): Flow<UploadResult> =
        startHomeProcessUseCase.process(savedState).transformLatest { result ->
            val flow = when (result) {
                is SimpleCallbackUseCaseState.Error -> flowOf(UploadResult.GeneralError(result.exception))
                is SimpleCallbackUseCaseState.Callback -> flowOf(UploadResult.Callback)
                is SimpleCallbackUseCaseState.Success -> flowOf(UploadResult.Success)
            }

            emitAll(flow)
        }

    /**
     * Only Success from the uploader goes on to post query data. RenewalOffer,
     * NonResidentialBuildingError, GeneralError and Callback are forwarded as they are.
     */
    private fun observeUploadResult(savedState: HomeState, type: HomeUploadDataType): Flow<UploadResult> =
        observeQuery(savedState, type).transformLatest { queryState ->
            val flow = when (queryState) {
                is UploadResult.Success -> observeUpload(savedState, type)
                else -> flowOf(queryState)
            }
            emitAll(flow)
        }

    /**
     * Posting query data can yield only Callback, GeneralError or Success, never RenewalOffer or
     * NonResidentialBuildingError.
     */
    private fun observeUpload(savedState: HomeState, type: HomeUploadDataType): Flow<UploadResult> =
        postHomeQueryDataUseCase.postQueryData(savedState, type).transformLatest { response ->
            val result = when (response) {
                is SimpleCallbackUseCaseState.Callback -> flowOf(UploadResult.Callback)
                is SimpleCallbackUseCaseState.Error -> flowOf(UploadResult.GeneralError(response.exception))
                is SimpleCallbackUseCaseState.Success -> flowOf(UploadResult.Success)
            }
            emitAll(result)
        }

    /**
     * Unlike the other mappers, this one can change state, because its Success branch may clear
     * data in savedState.
     */
    private fun observeQuery(savedState: HomeState, type: HomeUploadDataType): Flow<UploadResult> =
        putHomeQueryDataUseCase.upload(savedState, type).transformLatest { response ->
            val result = when (response) {
                is HomeDataUploader.UploadState.Callback -> flowOf(UploadResult.Callback)
                is HomeDataUploader.UploadState.GeneralError -> flowOf(UploadResult.GeneralError(response.exception))
                is HomeDataUploader.UploadState.NonResidentialBuildingError -> flowOf(UploadResult.NonResidentialBuildingError)
                is HomeDataUploader.UploadState.Success -> {
                    // After a successful QUESTIONNAIRE upload while no discount card is active, the
                    // last card verification is forgotten. Other types and failed uploads keep it.
                    if (type == HomeUploadDataType.QUESTIONNAIRE && !savedState.isDiscountCardActive) {
                        savedState.promoData.updateLastVerification(null, null)
                    }
                    flowOf(UploadResult.Success)
                }
                is HomeDataUploader.UploadState.RenewalOffer -> flowOf(UploadResult.RenewalOffer(response.url))
            }
            emitAll(result)
        }

    /**
     * processId is read when observePayment is called, which happens only after the upload chain
     * reaches Success.
     */
    private fun observePayment(savedState: HomeState) =
        postHomePaymentUseCase.observeProcess(savedState.processId)
            .transformLatest { result ->
                val innerFlow = when (result) {
                    is SimpleCallbackUseCaseState.Callback -> flowOf(UploadResult.Callback)
                    is SimpleCallbackUseCaseState.Error -> flowOf(UploadResult.GeneralError(result.exception))
                    is SimpleCallbackUseCaseState.Success -> {
                        // The nullable cast lets null data through. Data of any other type throws
                        // here, and the handler set up in process reports that throw as
                        // GeneralError.
                        savedState.updatePaymentResponse(result.data as HomePostPaymentResponse?)
                        flowOf(UploadResult.Success)
                    }
                }

                emitAll(innerFlow)
            }
}
