/*
 * Drives a subscriptions screen. refreshSubscriptions loads plans in the background and posts
 * Loading, then an Error or a Success for each emission, into the single LiveData that getState
 * exposes. Price state and payment requests go straight to the interactor. The payment flow
 * becomes LiveData through liveDataWithErrorHandling.
 */
package app.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import viewstate.Resource
import app.support.TransactionsPriceState
import app.util3.asException
import app.util3.catchAndLogWith
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.Job
import subscription2.SubscriptionInteractor
import app.arguments.SportSubscription
import pl.jalralin.moje.core.state.SimpleState
import sport.payment.subscription.SportPaymentSubscriptionListItem

class SubscriptionsViewModel(
    private val interactor: SubscriptionInteractor,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    /**
     * Starts empty, so the cart's first look starts a refresh (which posts Loading first); Loading
     * then means a refresh is running.
     */
    private val stateLiveData: MutableLiveData<Resource<List<SportPaymentSubscriptionListItem>>> = MutableLiveData()
    /**
     * Hands out the mutable holder itself, so callers can post into it as well as observe it.
     */
    fun getState(): MutableLiveData<Resource<List<SportPaymentSubscriptionListItem>>> = stateLiveData

    fun fetchSubscriptionsFlow(subscriptions: List<SportPaymentSubscriptionListItem>): TransactionsPriceState {
        return interactor.combineSubscriptionIds(subscriptions)
    }

    /**
     * Returns the Job so a caller can cancel or join this refresh.
     */
    fun refreshSubscriptions(
        subscriptions: List<SportSubscription>,
        isRenew: Boolean
    ): Job = launchBackground {
            // Posted before the flow starts, so observers see Loading even if the plans fail at
            // once.
            stateLiveData.postValue(Resource.Loading)

            interactor.getSubscriptionPlans(subscriptions, isRenew)
                .catchAndLogWith { throwable ->
                    val resource = Resource.Error<List<SportPaymentSubscriptionListItem>>(throwable.asException())
                    stateLiveData.postValue(resource)
                }
                .collect { plans ->
                    val resource: Resource<List<SportPaymentSubscriptionListItem>> = Resource.Success(plans)
                    // Each emission replaces the previous state; with postValue, observers may see
                    // only the latest of several quick values.
                    stateLiveData.postValue(resource)
                }
    }

    /**
     * Each call builds a new payment flow and a new LiveData; nothing here touches stateLiveData.
     */
    fun subscriptionsLiveData(subscriptions: List<SportPaymentSubscriptionListItem>): LiveData<SimpleState<String>> {
        val flow = interactor.requestSubscriptionPayment(subscriptions)
        return flow.liveDataWithErrorHandling()
    }
}
