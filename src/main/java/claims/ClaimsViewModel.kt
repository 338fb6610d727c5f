package claims

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.MainApi
import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.toSimpleState
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.feature.claims.usecase.LoadClaimsUseCase
import pl.jalralin.moje.feature.claims.usecase.LoadClaimsUseCase.LoadClaimsUseCaseState
import pl.jalralin.moje.session.model.SessionPrivilege
import viewstate.ViewState

/**
 * The claims tab's view model: the claims' state, loading from its
 * creation on, so that a recreated view picks up the load in progress, and the privileges that
 * updating a claim's data asks for.
 */
class ClaimsViewModel(
    private val loadClaimsUseCase: LoadClaimsUseCase,
    private val authenticatedApiRepository: MainApi,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    private val state = MutableStateFlow<ViewState<LoadClaimsUseCaseState>>(ViewState.Loading)
    private val fulfill = MutableLiveData<SimpleState<List<SessionPrivilege>>?>()
    private var claimId: String? = null

    init {
        loadClaims()
    }

    fun uiState(): StateFlow<ViewState<LoadClaimsUseCaseState>> = state

    fun loadClaims() = launchBackground {
        state.value = ViewState.Loading
        loadClaimsUseCase.observeState().collect { state.value = ViewState.Content(it) }
    }

    /** The claim that the user went on to, from the list. */
    fun setClaimId(id: String) {
        claimId = id
    }

    /** Asks for the user's privileges; the answer (or the error) comes once through the returned data. */
    fun fulfillState(): LiveData<SimpleState<List<SessionPrivilege>>?> {
        launchBackground {
            authenticatedApiRepository.getPrivileges().toSimpleState().collect { fulfill.postValue(it) }
        }
        return fulfill
    }

    /** Drops the last privileges' answer, so that an observer added later doesn't get it again. */
    fun resetState() {
        fulfill.value = null
    }
}
