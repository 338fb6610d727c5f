/*
 * Loads the distributor screen's data in a background coroutine and publishes it through a
 * read-only StateFlow that the screen collects.
 */
package app.ui.compose

import android.content.Context
import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.catchAndLogWith
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import quotation.args.QuotationDistributorArguments
import quotation.text.CreateQuotationAttendantUseCase

/** The insurance distributor screen: its commission and payment statements and the attendant's data; null while loading or failed. */
class QuotationDistributorViewModel(
    dispatcher: CoroutinesDispatcherProvider,
    private val createQuotationAttendantUseCase: CreateQuotationAttendantUseCase,
) : BaseViewModel(dispatcher) {

    /**
     * Null at first, which stands for loading.
     */
    private val viewDataFlow = MutableStateFlow<QuotationDistributorViewData?>(null)

    /**
     * Exposed as StateFlow, so only this class can write it.
     */
    val viewData: StateFlow<QuotationDistributorViewData?>
        get() = viewDataFlow

    /**
     * Each value the use case emits replaces the current one, and the failure handler resets it to
     * null.
     */
    fun load(arguments: QuotationDistributorArguments, owner: Context) = launchBackground {
        createQuotationAttendantUseCase
            .buildStatementAttendantFlow(arguments.commissionStatement, arguments.paymentStatement, arguments.attendantData, owner)
            .catchAndLogWith { viewDataFlow.value = null }
            .collect { viewDataFlow.value = it }
    }
}
