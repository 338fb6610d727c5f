/*
 * Builds a sport activity history result for the signed-in user's subscriptions by chaining flows.
 * Subscription state becomes a list of (subscription, isParent) pairs, with a history request sent
 * for each pair at the same time. The answers are put back into list order and mapped through the
 * liked-activity store. The result is Empty or Success, and failures caught by catchAndLogWith are
 * emitted as Error. getPagedActivityHistory fetches one 50-item page for a single id, and both
 * flows run upstream on Dispatchers.IO.
 */
package app.sport.history

import app.api.SportApi
import app.avatar.SportActivityStore
import app.util3.asException
import app.util3.catchAndLogWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.toList
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.sport.ClientActivityHistoryModel
import pl.jalralin.moje.network.model.sport.SportSubscriptionActivityWithFavorites
import pl.jalralin.moje.network.model.sport.SubscriptionDTO
import dalvotix.SubscriptionInteractor
import dalvotix.SubscriptionInteractor.SubscriptionState

class SportActivityHistoryInteractor(
    private val sportApiRepository: SportApi,
    private val sportLikedActivityRepository: SportActivityStore,
    private val subscriptionsInteractor: SubscriptionInteractor
) {

    /**
     * An ErrorState is thrown rather than emitted, so it travels down the chain and ends up as an
     * Error result.
     */
    fun getActivityHistory(): Flow<SportActivityHistoryResult> {
        return subscriptionsInteractor.observeSubscriptionDetails()
            .flatMapMerge { subscriptionState ->
                when (subscriptionState) {
                    is SubscriptionState.ErrorState -> throw subscriptionState.exception
                    is SubscriptionState.NoSubscriptionsState -> flowOf(emptyList<Pair<SubscriptionDTO, Boolean>>())
                    is SubscriptionState.SuccessState -> {
                        // The parent is taken only from the first subscription and is always
                        // placed first, flagged true. Each subscription's related entries are then
                        // added, flagged false, but only when underage is exactly true, so null or
                        // false entries are skipped.
                        val additionalSubscriptions: MutableList<Pair<SubscriptionDTO, Boolean>> = mutableListOf()
                        val parentSubscription = subscriptionState.subscriptions.firstOrNull()?.parentSubscriptionDTO
                        if (parentSubscription != null) {
                            additionalSubscriptions.add(parentSubscription to true)
                        }

                        subscriptionState.subscriptions.forEach { subscription ->
                            subscription.relatedSubscriptionDataDTOs.filter { it.underage == true }.forEach { data ->
                                additionalSubscriptions.add(data to false)
                            }
                        }
                        flowOf(additionalSubscriptions.toList())
                    }
                }
            }
            .flatMapMerge { additionalSubscriptions ->
                val activityCount = if (additionalSubscriptions.size > 1) 3 else 7
                // Several people share the screen, so each person gets 3 items; one person gets 7.
                // For example, a parent with two underage entries makes three requests of size 3,
                // while a single underage entry makes one request of size 7.
                val activityHistory = mutableListOf<Triple<SubscriptionDTO, ClientActivityHistoryModel, Boolean>>()
                // The merged requests run concurrently, so their answers arrive in completion
                // order rather than list order.
                additionalSubscriptions.asFlow()
                    .flatMapMerge { (subscription, isParent) ->
                        val subscriptionId = if (isParent) null else subscription.subscriptionId
                        // The parent is requested with a null subscription id (header and query);
                        // other subscriptions pass their own id in both.
                        sportApiRepository.getClientActivityHistory(
                            size = activityCount,
                            subscriberId = subscriptionId,
                            fakeSubscriberId = subscriptionId
                        ).flatMapMerge { model ->
                            flowOf(Triple(subscription, model, isParent))
                        }
                    }.toList(activityHistory)

                // Each request is expected to emit exactly one model. If any request emits none or
                // more than one, the counts differ and the whole load fails.
                if (activityHistory.size != additionalSubscriptions.size)
                    throw ConnectionException(additionalMessage = "some client activity history failed")

                // Maps each subscriptionId to its position in additionalSubscriptions, for example
                // parent→0, child A→1, child B→2. If an id repeats, toMap keeps its last index.
                val enumeratedSubscriptions = additionalSubscriptions.mapIndexed { index, sub ->
                    sub.first.subscriptionId to index
                }.toMap()

                flowOf(activityHistory.sortedWith(SubscriptionOrderComparator(enumeratedSubscriptions)))
            }
            .flatMapMerge { subscriptionsActivities ->
                val result: MutableList<SportSubscriptionActivityWithFavorites> = mutableListOf()
                subscriptionsActivities.forEach { (subscription, model, isParent) ->
                    if (model.aggregatedActivityHistory.isEmpty()) return@forEach
                    val subscriptionId = subscription.subscriptionId
                    val fullName = subscription.ownerFullName
                    val activities = sportLikedActivityRepository.mapActivityHistory(model.aggregatedActivityHistory)
                    result.add(SportSubscriptionActivityWithFavorites(subscriptionId, fullName, isParent, activities))
                }
                flowOf(result.toList())
            }.flatMapMerge { result ->
                if (result.isEmpty()) flowOf(SportActivityHistoryResult.Empty)
                else flowOf(SportActivityHistoryResult.Success(result))
            }.catchAndLogWith { cause ->
                emit(SportActivityHistoryResult.Error(cause.asException()))
            }.flowOn(Dispatchers.IO)
    }

    /**
     * A null id requests the parent's history, matching how getActivityHistory passes the parent.
     * The result is Empty when fullActivityHistory has no items.
     */
    fun getPagedActivityHistory(subscriptionId: Long?): Flow<HistoryEvent> {
        return sportApiRepository.getClientActivityHistory(
            size = 50,
            subscriberId = subscriptionId,
            fakeSubscriberId = subscriptionId
        ).flatMapMerge { model ->
            if (model.fullActivityHistory.isEmpty()) flowOf(HistoryEvent.Empty)
            else flowOf(HistoryEvent.Success(model))
        }.catchAndLogWith { cause ->
            emit(HistoryEvent.Failure(cause.asException()))
        }.flowOn(Dispatchers.IO)
    }

    // Restores the subscription order, since the merged requests complete in any order.
    private class SubscriptionOrderComparator(val enumeratedSubscriptions: Map<Long, Int>) :
        Comparator<Triple<SubscriptionDTO, ClientActivityHistoryModel, Boolean>> {
        override fun compare(
            o1: Triple<SubscriptionDTO, ClientActivityHistoryModel, Boolean>,
            o2: Triple<SubscriptionDTO, ClientActivityHistoryModel, Boolean>
        ): Int {
            val index1 = enumeratedSubscriptions[o1.first.subscriptionId]
            val index2 = enumeratedSubscriptions[o2.first.subscriptionId]
            // An id missing from the map gives a null index, and compareValues places null before
            // any number. Equal indices keep their existing order, because sortedWith is stable.
            return compareValues(index1, index2)
        }
    }

    companion object

}
