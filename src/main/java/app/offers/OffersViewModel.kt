/*
 * Turns the state emitted by the authenticated flow into a list of offer screens and exposes it as
 * LiveData. loadOffers launches on the main dispatcher through BaseViewModel, collects each state,
 * passes errors through unchanged and maps the group and personal flags of a successful response
 * to Screen values.
 */
package app.offers

import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.navigation3.Screen
import app.sport.data.AuthenticatedFlowProvider
import app.viewmodel2.BaseViewModel
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.model.common.OffersResponse

class OffersViewModel(
    private val offersInteractor: AuthenticatedFlowProvider,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    private val offersLiveData = MutableLiveData<SimpleState<List<Screen>>>()

    /**
     * Returns the same instance that loadOffers writes to.
     */
    val offers: MutableLiveData<SimpleState<List<Screen>>>
        get() = offersLiveData

    @Suppress("UNCHECKED_CAST")
    fun loadOffers() {
        launchMain {
            offersInteractor.authenticatedFlow().collectAsState { state ->
                if (state is SimpleState.Error) {
                    offersLiveData.value = state
                } else {
                    // Any state that is not an Error is cast to Success; the unchecked cast is why
                    // the warning is suppressed.
                    val result = (state as SimpleState.Success<OffersResponse>).data
                    // If both flags are true, the list is [INDIVIDUAL_OFFERS, GROUP_OFFERS], with
                    // individual first. If only group is true, it is [GROUP_OFFERS]. If neither is
                    // true, the result is a Success with an empty list.
                    val mapped = when {
                        result.group && result.personal -> SimpleState.Success(
                            listOf(
                                Screen.INDIVIDUAL_OFFERS,
                                Screen.GROUP_OFFERS
                            )
                        )

                        result.group -> SimpleState.Success(listOf(Screen.GROUP_OFFERS))
                        result.personal -> SimpleState.Success(listOf(Screen.INDIVIDUAL_OFFERS))
                        else -> SimpleState.Success(emptyList())
                    }
                    offersLiveData.value = mapped
                }
            }
        }
    }

}
