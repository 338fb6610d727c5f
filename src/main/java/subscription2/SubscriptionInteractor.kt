/*
 * Wraps the sport subscription endpoints: listing payable plans, paying selected ones, cancelling,
 * and summing item amounts into a price state. Plans come from matching each local subscription to
 * the server's upcoming payment with the same product number, and an empty match ends the flow
 * with an IOException. Payment sends the encrypted payment data of the chosen items and emits the
 * returned transaction id, failing when it is null or blank. Cancelling always clears the cached
 * subscription details response afterwards.
 */
package subscription2

import app.api.SportApi
import app.arguments.SportSubscription
import app.support.TransactionsPriceState
import app.support.removeUrl
import app.support.asTransactionsPriceState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import logging.AppLogger
import okhttp3.Cache
import pl.jalralin.moje.network.model.sport.payment.SubscriptionCancelRequest
import pl.jalralin.moje.network.model.sport.payment.SubscriptionPaymentRequest
import pl.jalralin.moje.network.model.sport.payment.UpcomingPayment
import sport.payment.subscription.SportPaymentSubscriptionListItem
import java.io.IOException

class SubscriptionInteractor(
    private val apiRepository: SportApi,
    private val okHttpCache: Cache
) {

    private fun invalidateSubscriptionDetailsCache() {
        okHttpCache.removeUrl("sport/subscriptionDetails")
    }

    /**
     * Only each item's amount is used; the list of amounts is handed to asTransactionsPriceState.
     */
    fun combineSubscriptionIds(subscriptions: List<SportPaymentSubscriptionListItem>): TransactionsPriceState {
        return subscriptions.map { it.amount }.asTransactionsPriceState()
    }

    fun cancelSubscription(subscriptionId: String?): Flow<Any?> {
        return apiRepository.cancelSubscription(SubscriptionCancelRequest(subscriptionId))
            .onCompletion {
                invalidateSubscriptionDetailsCache()
            }
            .flowOn(Dispatchers.IO)
    }

    fun getSubscriptionPlans(subscriptions: List<SportSubscription>, isParent: Boolean): Flow<List<SportPaymentSubscriptionListItem>> {
        return apiRepository.getSubscriptionPlans(isParent).flatMapMerge {
            // Payments lacking a product number or an amount can never match or be priced, so they
            // are dropped first.
            val upcomingPayments = it.upcomingPayments?.filter { it.productInfo?.number != null && it.amount?.value != null } ?: emptyList()
            val matchedPairs: List<Pair<SportSubscription, UpcomingPayment>> = subscriptions.mapNotNull { y ->
                upcomingPayments.find { it.productInfo?.number == y.cardNumber }?.let {
                    y to it
                }
            }
            val transformedList: List<SportPaymentSubscriptionListItem?> = matchedPairs.map { (y, x) ->
                x.amount?.let { amount ->
                    SportPaymentSubscriptionListItem(
                        id = y.id,
                        name = y.name,
                        isParent = y.isParent,
                        amount = amount,
                        encryptedUpcomingPaymentsData = x.encryptedUpcomingPaymentsData,
                        isCheckable = matchedPairs.size > 1,
                        isChecked = true
                    )
                }
            }
            val nonNullList = transformedList.filterNotNull()
            // Throwing inside flatMapMerge fails the whole flow, so collectors see the IOException
            // instead of an empty list.
            if (nonNullList.isEmpty()) {
                val exception = IOException("SportPaymentInteractor - no valid subscription plans")
                AppLogger.logException(exception, true)
                throw exception
            }
            return@flatMapMerge flowOf(nonNullList)
        }.flowOn(Dispatchers.IO)
    }

    fun requestSubscriptionPayment(subscriptions: List<SportPaymentSubscriptionListItem>): Flow<String> {
        // Items whose encrypted payment data is null are left out of the request rather than sent
        // as nulls.
        return apiRepository.paySubscription(SubscriptionPaymentRequest(subscriptions.mapNotNull {
            it.encryptedUpcomingPaymentsData
        })).flatMapMerge {
            val transactionId = it.transactionId
            // A null or blank id is treated as a failed payment, so downstream code only ever
            // receives a non-blank transaction id.
            if (transactionId.isNullOrBlank()) {
                val exception = IOException("SportPaymentInteractor - invalid transaction id")
                AppLogger.logException(exception, true)
                throw exception
            }
            return@flatMapMerge flowOf(transactionId)
        }.flowOn(Dispatchers.IO)
    }
}
