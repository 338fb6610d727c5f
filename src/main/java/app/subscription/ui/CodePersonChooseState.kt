/*
 * Screen states: loading, or success wrapping the interactor's loaded subscriptions.
 */
package app.subscription.ui

import dalvotix.SportDetailsInteractor

sealed class CodePersonChooseState {
    data object Loading: CodePersonChooseState()
    data class Success(val data: SportDetailsInteractor.SubscriptionsState.Success): CodePersonChooseState()
}
