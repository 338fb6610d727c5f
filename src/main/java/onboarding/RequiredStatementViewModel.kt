/*
 * Runs an onboarding screen where the user must confirm required statements before the sport
 * module is marked active. loadStatements observes the "SPORT" module: any emission marks it
 * active and moves to the next step, while a 403 ConnectionException carries a body from which a
 * login ticket and the required statements are taken. start and setConfirmed set the two flags
 * that submit checks before sending those statements and then checking subscription details.
 * Screen state is published through uiState, and exceptions are posted to stateData.
 */
package onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dispatchers.CoroutinesDispatcherProvider
import app.session.SessionManager
import app.sport.data.SportModuleFlowProvider
import app.statements2.StatementsInteractor
import app.storage.SportModuleStorage
import app.util3.asException
import app.util3.catchAndLogWith
import app.util3.collectWith
import app.util3.drainUnsafe
import app.viewmodel2.BaseViewModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.auth.AuthenticateResponse
import pl.jalralin.moje.network.model.auth.RequiredStatement
import pl.jalralin.moje.network.model.statement.Statement
import pl.jalralin.moje.sport.common.error.NoSubscriptionsException
import dalvotix.SubscriptionInteractor
import dalvotix.SubscriptionInteractor.SubscriptionState

class RequiredStatementViewModel(
    sportDataHolder: SportModuleStorage,
    private val subscriptions: SubscriptionInteractor,
    private val statements: StatementsInteractor,
    private val module: SportModuleFlowProvider,
    private val sessionToken: SessionManager,
    private val dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    /**
     * submit goes on only when both flags are true; start sets started and setConfirmed sets
     * confirmed.
     */
    private var started = false
    private var confirmed = false

    private val sportData = sportDataHolder
    /**
     * Stays empty until a 403 in loadStatements fills it, so a submit before that sends an empty
     * list to setStatements.
     */
    var requiredStatement = RequiredStatement(emptyList())

    /**
     * Starts at FullScreenLoading, and resetState returns it there.
     */
    private val _uiState = MutableLiveData<ViewState>(ViewState.FullScreenLoading)
    val uiState: LiveData<ViewState> = _uiState

    fun start() {
        started = true
        // RegularState carries only started, so toggling confirmed re-emits the same state without
        // reflecting the consent.
        _uiState.value = ViewState.RegularState(started)
    }

    fun setConfirmed(consent: Boolean) {
        confirmed = consent
        _uiState.value = ViewState.RegularState(started)
    }

    fun submit() {
        // Branch order matters: if started is false, the result is AdditionalInfoNotFulfilled even
        // when confirmed is true; if started is true and confirmed is false, the result is
        // Required.
        when {
            confirmed && started -> {
                _uiState.value = ViewState.ButtonLoading
                checkRequiredStatements()
            }
            !started -> {
                _uiState.value = ViewState.ErrorViewState(ViewState.ButtonErrorType.AdditionalInfoNotFulfilled)
            }
            else -> {
                _uiState.value = ViewState.ErrorViewState(ViewState.ButtonErrorType.Required)
            }
        }
    }

    fun loadStatements() = launchBackground {
        val sportModuleFlow = module.observeModule("SPORT")
            .flatMapMerge {
                // The emitted value is not inspected, so any emission counts as an active module.
                sportData.isSportModuleActive = true
                _uiState.postValue(ViewState.GoNextStep)
                flowOf(it)
            }.catchAndLogWith { t ->
                val ex = t.asException()
                // A 403 is handled as the server asking for statements: its body is parsed as
                // AuthenticateResponse, and the screen returns to RegularState instead of showing
                // an error.
                if (ex is ConnectionException && ex.httpCode == 403) {
                    val authResponse = Gson().fromJson<AuthenticateResponse>(ex.body, AuthenticateResponse::class.java)
                    sessionToken.loginTicket = authResponse.code
                    requiredStatement = authResponse.statements!!
                    _uiState.postValue(ViewState.RegularState(started))
                } else {
                    stateData.postValue(ex)
                }
            }
            .flowOn(Dispatchers.IO)

        sportModuleFlow.drainUnsafe()
    }

    /**
     * Runs on the io dispatcher, so every state change below uses postValue rather than setting
     * value.
     */
    private fun checkRequiredStatements() = viewModelScope.launch(viewModelScope.coroutineContext + dispatcher.io) {
        val validateStatements = statements.setStatements(requiredStatement.requiredStatements, true)

        when (validateStatements) {
            is SimpleState.Success<*> -> subscriptions.observeSubscriptionDetails().collectWith {
                when (it) {
                    is SubscriptionState.SuccessState -> {
                        sportData.isSportModuleActive = true
                        _uiState.postValue(ViewState.GoNextStep)
                    }
                    is SubscriptionState.ErrorState -> {
                        stateData.postValue(it.exception)
                        _uiState.postValue(ViewState.ErrorViewState())
                    }
                    is SubscriptionState.NoSubscriptionsState -> {
                        stateData.postValue(NoSubscriptionsException())
                        _uiState.postValue(ViewState.ErrorViewState())
                    }
                }
            }
            is SimpleState.Error -> {
                // A failed statement submission never reaches the subscription check.
                stateData.postValue(validateStatements.exception)
                _uiState.postValue(ViewState.ErrorViewState())
            }
        }
    }

    fun resetState() {
        _uiState.value = ViewState.FullScreenLoading
    }
}
