package app.subscription.ui

import dalvotix.DalvoTixInteractor

/**
 * There is no error case here. Errors travel through stateData instead.
 */
sealed class CodePersonChooseState {
    data object Loading: CodePersonChooseState()
    data class Success(val data: DalvoTixInteractor.SubscriptionsState.Success): CodePersonChooseState()
}
