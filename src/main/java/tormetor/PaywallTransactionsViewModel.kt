/*
 * Exposes the interactor's transaction queries to the UI. The list lookups are synchronous
 * pass-throughs. The sum request is returned as LiveData.
 */
package tormetor

import androidx.lifecycle.LiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import paywall.payment.PaywallTransactionListItem
import paywall3.PaywallSavedState
import tormetor.PaywallTransactionsInteractor.TransactionsSumState

class PaywallTransactionsViewModel(
    private val paywallTransactionsInteractor: PaywallTransactionsInteractor,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    fun getPaymentAmounts(transactions: List<PaywallTransactionListItem>) =
            paywallTransactionsInteractor.collectPaymentAmounts(transactions)


    /**
     * Non-null lists are passed in, so the interactor's null handling is never needed from here.
     */
    fun getRelatedTransactions(transaction: PaywallTransactionListItem, allTransactions: List<PaywallTransactionListItem>): List<PaywallTransactionListItem> =
        paywallTransactionsInteractor
            .findSameTypeTransactions(
                transaction = transaction,
                transactions = allTransactions
            )

    fun getRequiredTransactions(transaction: PaywallTransactionListItem, allTransactions: List<PaywallTransactionListItem>): List<PaywallTransactionListItem> =
        paywallTransactionsInteractor
            .findRequiredTransactions(
                transaction = transaction,
                transactions = allTransactions
            )

    /**
     * Each call builds a new flow, so every returned LiveData runs its own sum request and may
     * update the given saved state.
     */
    fun getPaywallSumLiveData(paymentAmountValue: Double, paywallSavedState: PaywallSavedState): LiveData<TransactionsSumState> {
        return paywallTransactionsInteractor.observeTransactionsSum(
            paymentAmountValue = paymentAmountValue,
            paywallState = paywallSavedState
        ).asLiveData()
    }
}
