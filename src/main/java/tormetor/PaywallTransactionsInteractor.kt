/*
 * Works over a paywall's transaction list: it totals item amounts, picks related or required items
 * of the same type, and asks the payment API for the server-side sum of the saved selection.
 * observeTransactionsSum wraps the saved state in a one-value flow, calls getTransactionsSum, then
 * compares the returned amount with the app's amount. Only a match writes the response back into
 * the saved state. Any thrown error becomes an Error state, and the whole chain runs on
 * Dispatchers.IO.
 */
package tormetor

import app.api.PaymentApi
import app.support.TransactionsPriceState
import app.support.asTransactionsPriceState
import app.util3.asException
import app.util3.catchAndLogWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger
import paywall.payment.PaywallTransactionListItem
import paywall3.PaywallSavedState
import pl.jalralin.moje.core.model.paywall.ValidationRuleType
import pl.jalralin.moje.network.model.payment.TransactionsSumRequest
import pl.jalralin.moje.network.model.payment.TransactionsSumResponse

class PaywallTransactionsInteractor(
    private val apiRepository: PaymentApi
) {

    /**
     * A null list yields a null receiver for asTransactionsPriceState, and items with a null
     * amount are dropped before it.
     */
    fun collectPaymentAmounts(transactions: List<PaywallTransactionListItem>?): TransactionsPriceState {
        return transactions
            ?.mapNotNull { it.model.amount }
            .asTransactionsPriceState()
    }

    /**
     * Keeps items of the same type for which hasRelatedValidationRule returns true for the given
     * transaction's id; the given transaction itself can appear if it passes both filters.
     */
    fun findSameTypeTransactions(
        transaction: PaywallTransactionListItem,
        transactions: List<PaywallTransactionListItem>?
    ): List<PaywallTransactionListItem> {
        return transactions
            .orEmpty()
            .filter { it.model.type == transaction.model.type }
            .filter { it.model.hasRelatedValidationRule(transaction.model.id) }
    }

    fun findRequiredTransactions(
        transaction: PaywallTransactionListItem,
        transactions: List<PaywallTransactionListItem>?
    ): List<PaywallTransactionListItem> {
        // Example: rules [REQUIRES→"a", other→"b", REQUIRES→null] give requiredIds ["a"]; null
        // rules give an empty list and so an empty result.
        val requiredIds = transaction.model.validationRules
            ?.filter { it.validationRuleType == ValidationRuleType.REQUIRES }
            ?.mapNotNull { it.relatedItemId }
            .orEmpty()

        return transactions
            .orEmpty()
            .filter { it.model.type == transaction.model.type }
            .filter { it.model.id.isNullOrBlank().not() }
            .filter { it.model.id in requiredIds }
    }

    fun observeTransactionsSum(
        paymentAmountValue: Double,
        paywallState: PaywallSavedState
    ): Flow<TransactionsSumState> =
        flowOf(paywallState)
            .flatMapMerge {
                val transactionId = paywallState.transactionId
                // A missing id is logged here and rethrown, so catchAndLogWith converts it into an
                // Error state.
                if (transactionId == null) {
                    val exception = IllegalStateException("Transaction id empty")
                    AppLogger.instance.logException(exception, true)
                    throw exception
                }
                // Items without encrypted data are skipped silently; the request may therefore
                // carry an empty list.
                val encryptedTransactionsData = paywallState
                    .transactionItems
                    ?.mapNotNull {
                        it.encryptedPaywallData
                    }
                    .orEmpty()
                apiRepository.getTransactionsSum(
                    transactionId = transactionId,
                    body = TransactionsSumRequest(encryptedTransactionsData)
                )
            }
            .flatMapMerge { transactionsSumResponse ->
                if (
                    transactionsSumResponse.paymentAmount.value == paymentAmountValue
                ) {
                    // The check is exact Double equality, so 12.5 from the app against 12.50000001
                    // from the response counts as a mismatch and skips this update.
                    paywallState.updateTransactionsSum(transactionsSumResponse)
                    flowOf(
                        TransactionsSumState.Success(
                            response = transactionsSumResponse
                        )
                    )
                } else {
                    // On a mismatch both amounts are logged as strings and the saved state is left
                    // untouched.
                    AppLogger.instance.logErrorWithParams(
                        IllegalStateException("Amount from PAK different than in app"),
                        params = mapOf(
                            "PAK amount" to transactionsSumResponse.paymentAmount.value.toString(),
                            "app amount" to paymentAmountValue.toString()
                        ),
                        true
                    )
                    flowOf(
                        TransactionsSumState.AmountMismatch
                            (response = transactionsSumResponse)
                    )
                }
            }
            .catchAndLogWith { error ->
                emit(
                    TransactionsSumState.Error(
                        exception = error.asException()
                    )
                )
            }
            .flowOn(Dispatchers.IO)

    /**
     * These are the three outcomes a caller of observeTransactionsSum receives; both non-error
     * outcomes carry the full response.
     */
    sealed class TransactionsSumState {
        data class AmountMismatch(
            val response: TransactionsSumResponse
        ) : TransactionsSumState()

        data class Success(
            val response: TransactionsSumResponse
        ) : TransactionsSumState()

        data class Error(val exception: Exception) : TransactionsSumState()
    }
}
