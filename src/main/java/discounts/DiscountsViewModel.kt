/*
 * Holds the discounts screen state as a flow that starts at loading. Each load call resets it to
 * loading, launched through launchBackground, then collects the use case flow with its upstream
 * moved to the IO dispatcher. The collector writes every emission into the same mutable state as
 * content.
 */
package discounts

import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import discounts2.GetDiscountsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import viewstate.ViewState

internal class DiscountsViewModel(
    private val loadDiscountsUseCase: GetDiscountsUseCase,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    internal val mutableState: MutableStateFlow<ViewState<GetDiscountsUseCase.DiscountsState>> = MutableStateFlow(ViewState.Loading)

    val state: StateFlow<ViewState<GetDiscountsUseCase.DiscountsState>>
        get() = mutableState


    fun loadDiscounts() = launchBackground {
        // The reset comes first so a reload shows loading again rather than the previous content.
        mutableState.value = ViewState.Loading
        loadDiscountsUseCase.getDiscountsInvoke()
            .flowOn(Dispatchers.IO)
            .collect(DiscountsCollector(this@DiscountsViewModel))
    }
}
