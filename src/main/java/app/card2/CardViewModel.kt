/*
 * Passes the card number to the interactor's cancelSubscription and returns its result wrapped by
 * BaseViewModel's liveDataWithErrorHandling.
 */
package app.card2

import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import subscription2.SubscriptionInteractor

class CardViewModel(
    private val interactor: SubscriptionInteractor,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    fun fetchCard(cardNumber: String?) =
        interactor.cancelSubscription(cardNumber).liveDataWithErrorHandling()

}
