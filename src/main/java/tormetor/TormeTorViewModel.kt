package tormetor

import androidx.lifecycle.LiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import paywall.payment.PaywallTransactionListItem
import paywall3.PaywallSavedState
import tormetor.TormeTorInteractor.TransactionsSumState

class TormeTorViewModel(
    private val tormeTorInteractor: TormeTorInteractor,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    fun getPaymentAmounts(transactions: List<PaywallTransactionListItem>) =
            tormeTorInteractor.collectPaymentAmounts(transactions)


    /**
     * Returns same-type items whose rules point at this transaction, the opposite direction of
     * getRequiredTransactions.
     */
    fun getRelatedTransactions(transaction: PaywallTransactionListItem, allTransactions: List<PaywallTransactionListItem>): List<PaywallTransactionListItem> =
        tormeTorInteractor
            .findSameTypeTransactions(
                transaction = transaction,
                transactions = allTransactions
            )

    /**
     * Returns same-type items that this transaction's REQUIRES rules name.
     */
    fun getRequiredTransactions(transaction: PaywallTransactionListItem, allTransactions: List<PaywallTransactionListItem>): List<PaywallTransactionListItem> =
        tormeTorInteractor
            .findRequiredTransactions(
                transaction = transaction,
                transactions = allTransactions
            )

    /**
     * Each call builds a new flow, so the sum is requested again for every LiveData obtained here.
     */
    fun getPaywallSumLiveData(paymentAmountValue: Double, paywallSavedState: PaywallSavedState): LiveData<TransactionsSumState> {
        return tormeTorInteractor.observeTransactionsSum(
            paymentAmountValue = paymentAmountValue,
            paywallState = paywallSavedState
        ).asLiveData()
    }
}
