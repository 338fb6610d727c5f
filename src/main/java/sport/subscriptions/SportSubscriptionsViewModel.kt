/*
 * Turns the subscription interactor's state stream into one nullable view state that the UI
 * observes through LiveData. Calling loadSubscriptions first posts Loading, then collects the
 * stream in the background and maps each emission to a view state. Success emissions go through
 * notifyViewState, which chooses a success variant from the dialog value. Empty and error
 * emissions post their own variants.
 */
package sport.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.collectWith
import app.viewmodel2.BaseViewModel
import dalvotix.SubscriptionInteractor
import pl.jalralin.moje.network.model.sport.SubscriptionDetailsDTO as SubscriptionEntity

class SportSubscriptionsViewModel(private val subscriptionsInteractor: SubscriptionInteractor,
                                  dispatcherProvider: CoroutinesDispatcherProvider) :
    BaseViewModel(dispatcherProvider) {

    /**
     * Starts as null, so observers get no state until loadSubscriptions has run.
     */
    private val _viewState = MutableLiveData<SubscriptionsViewState?>(null)
    val viewStateLiveData: LiveData<SubscriptionsViewState?>
        get() = _viewState

    fun loadSubscriptions() {
        // postValue is used here and below, so updates can come from any thread; LiveData may
        // merge quickly posted values, so an observer might see only the last one.
        _viewState.postValue(SubscriptionsViewState.Loading)
        // The collection keeps posting one view state per emission for as long as the stream
        // emits.
        launchBackground {
            subscriptionsInteractor.observeSubscriptionState()
                .collectWith { state ->
                    when (state) {
                        is SubscriptionInteractor.SubscriptionState.SuccessState -> {
                            notifyViewState(state.subscriptions, state.dialog)
                        }
                        is SubscriptionInteractor.SubscriptionState.NoSubscriptionsState -> {
                            _viewState.postValue(SubscriptionsViewState.NoSubscriptions)
                        }
                        is SubscriptionInteractor.SubscriptionState.ErrorState -> {
                            _viewState.postValue(SubscriptionsViewState.Error(state.exception))
                        }
                    }
                }
        }
    }

    private fun notifyViewState(subscriptions: List<SubscriptionEntity>,
                                dialog: SubscriptionInteractor.SubscriptionDialog?) {
        // A null dialog, or any value not listed, falls through to plain Success; for example,
        // PAYMENT_TIMED_OUT with three subscriptions posts SuccessPaymentTimeout carrying those
        // same three.
        _viewState.postValue(when (dialog) {
            SubscriptionInteractor.SubscriptionDialog.NOT_ACTIVE_NOT_PAYER -> SubscriptionsViewState.SuccessDialogNotActiveNotPayer(subscriptions)
            SubscriptionInteractor.SubscriptionDialog.NOT_ACTIVE_PAYER -> SubscriptionsViewState.SuccessDialogNotActivePayer(subscriptions)
            SubscriptionInteractor.SubscriptionDialog.PAYMENT_TIMED_OUT -> SubscriptionsViewState.SuccessPaymentTimeout(subscriptions)
            SubscriptionInteractor.SubscriptionDialog.STATUS_NOT_UP_TO_DATE -> SubscriptionsViewState.SuccessSportStatusNotUpToDate(subscriptions)
            else -> SubscriptionsViewState.Success(subscriptions)
        })
    }

    /**
     * The success variants all carry the same list and differ only in type, which records the
     * dialog value.
     */
    sealed class SubscriptionsViewState {
        data class Success(val subscriptions: List<SubscriptionEntity>) : SubscriptionsViewState()
        data class SuccessDialogNotActivePayer(val subscriptions: List<SubscriptionEntity>) : SubscriptionsViewState()
        data class SuccessDialogNotActiveNotPayer(val subscriptions: List<SubscriptionEntity>) : SubscriptionsViewState()
        data class SuccessPaymentTimeout(val subscriptions: List<SubscriptionEntity>) : SubscriptionsViewState()
        data class SuccessSportStatusNotUpToDate(val subscriptions: List<SubscriptionEntity>) : SubscriptionsViewState()
        data class Error(val exception: Exception) : SubscriptionsViewState()
        data object NoSubscriptions : SubscriptionsViewState()
        data object Loading : SubscriptionsViewState()
    }
}
