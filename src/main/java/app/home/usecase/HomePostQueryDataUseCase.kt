/*
 * Sends the query-data request for the saved process and merges the response into the saved
 * HomeState according to which upload step just ran. The step picks the statement group sent with
 * the request. After a response arrives, updateQueryData always runs first, followed by the step's
 * own updates. State changes happen inside flatMapMerge, so they run once per response the
 * repository emits, and each response is passed on unchanged into toCallbackState.
 */
package app.home.usecase

import app.support.toCallbackState
import home.HomeState
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.network.model.home.querydata.get.HomePostQueryDataRequest
import pl.jalralin.moje.network.repository.HomeApiRepository
import pl.jalralin.moje.network.repository.HomeApiRepository.HomeStatementGroupCode

class HomePostQueryDataUseCase(
    private val apiRepository: HomeApiRepository,
) {
    fun postQueryData(savedState: HomeState, type: HomeUploadDataType) = run {
        val processId = savedState.processData.processId
        // Only five steps send a group: for example, CONTACT_DATA_CORRESPONDENCE sends HOME_SAVE,
        // while others such as PROPERTY_DATA send null.
        val statementGroup: HomeStatementGroupCode? = when (type) {
            HomeUploadDataType.PROCESS_INIT -> HomeStatementGroupCode.HOME_WELCOME
            HomeUploadDataType.QUOTATION_START -> HomeStatementGroupCode.HOME_SAVE_FULL
            HomeUploadDataType.PAYMENT_PLAN -> HomeStatementGroupCode.HOME_STATEMENTS
            HomeUploadDataType.CONTACT_DATA_OWNERS_DATA, HomeUploadDataType.CONTACT_DATA_CORRESPONDENCE -> HomeStatementGroupCode.HOME_SAVE
            else -> null
        }
        apiRepository.postQueryData(processId, HomePostQueryDataRequest(statementGroup)).flatMapMerge { queryDataResponse ->
            savedState.updateQueryData(queryDataResponse)
            // QUESTIONNAIRE and ADD_ADDITIONAL_BUILDING run the same two updates, variant data
            // before additional buildings. Steps not listed only get the query data stored.
            when (type) {
                HomeUploadDataType.PROCESS_INIT -> savedState.updateFromQueryData(queryDataResponse)
                HomeUploadDataType.PROPERTY_DATA -> savedState.syncAddresses()
                HomeUploadDataType.QUESTIONNAIRE -> {
                    savedState.updateVariantData()
                    savedState.updateAdditionalBuildings(queryDataResponse)
                }
                HomeUploadDataType.VARIANT_SELECTION -> savedState.updateBankData()
                HomeUploadDataType.PAYMENT_PLAN -> savedState.updateStatements(queryDataResponse)
                HomeUploadDataType.QUOTATION_START -> savedState.updateStatementsAlt(queryDataResponse)
                HomeUploadDataType.QUOTATION_SAVE -> savedState.resetAcceptedStatements()
                HomeUploadDataType.CONTACT_DATA_OWNERS_DATA, HomeUploadDataType.CONTACT_DATA_CORRESPONDENCE -> {
                    savedState.updateStatementsOther(queryDataResponse)
                    savedState.updatePaymentPlan()
                }
                HomeUploadDataType.ADD_ADDITIONAL_BUILDING -> {
                    savedState.updateVariantData()
                    savedState.updateAdditionalBuildings(queryDataResponse)
                }
                else -> Unit
            }
            // Re-emits the same response, so callers receive it only after the state has been
            // updated.
            flowOf(queryDataResponse)
        }.toCallbackState()
    }
}
