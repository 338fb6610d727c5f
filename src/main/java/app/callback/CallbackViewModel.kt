/*
 * Exposes callback data to the UI as LiveData view state and passes callback requests on to the
 * interactor. observeCallbacks resets the state to loading, then posts each result that the
 * interactor's callback flow emits as content. requestCallback returns a new LiveData for each
 * call.
 */
package app.callback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callback2.CallbackInteractor
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import okhttp3.ResponseBody
import pl.jalralin.moje.core.state.SimpleState
import viewstate.ViewState

class CallbackViewModel(
    private val callbackInteractor: CallbackInteractor,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {
    val state: MutableLiveData<ViewState<CallbackInteractor.CallbackResult>> =
        MutableLiveData(ViewState.Loading)

    fun observeCallbacks() = launchBackground {
        state.postValue(ViewState.Loading)
        // postValue lets collection update the state from whichever dispatcher launchBackground
        // uses, not only the main thread.
        callbackInteractor.observeCallbackData().collect { result: CallbackInteractor.CallbackResult -> state.postValue(ViewState.Content(result)) }
    }

    fun requestCallback(
        phoneNumber: String,
        topic: String?,
        product: String?,
        timeOption: String?,
    ): LiveData<SimpleState<ResponseBody>> {
        return callbackInteractor.requestCallback(phoneNumber, topic, product, timeOption).asLiveData()
    }
}
