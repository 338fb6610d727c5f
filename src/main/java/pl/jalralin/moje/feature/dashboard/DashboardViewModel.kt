/*
 * Holds the dashboard's state as LiveData fields that coroutines started through launchBackground
 * fill in. Construction starts collecting messages and the main advertisement, and posts a rating
 * prompt when the prompter allows it. The other work runs only when the screen calls it: building
 * a service link from a fetched hash, loading the sport in-app message, sending a logout-type
 * service action and registering the push token. A service link stays in serviceLink until
 * clearServiceLink replaces it with null.
 */
package pl.jalralin.moje.feature.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.autoupload.flow.AuthenticatedFlowSource
import app.dispatchers.CoroutinesDispatcherProvider
import app.push.PushTokenRegistrar
import app.session.SessionManager
import app.statements2.GetHashAccessToServiceInteractor
import app.util3.collectWith
import app.util3.drain
import app.viewmodel2.BaseViewModel
import app.viewmodel2.TrackingLiveData
import dashboard2.DashboardServiceFlows
import inappmessage.InAppMessageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.model.common.Advertisement
import pl.jalralin.moje.network.model.common.MessagesResponse
import pl.jalralin.moje.views.serviceAccess.rest.ServiceActionRequestBody
import pl.jalralin.moje.network.model.iam.InAppMessage
import pushtoken.PlayServicesTokenRepository
import rateapp.RateAppPrompter

class DashboardViewModel (
    private val getHashAccessToServiceInteractor: GetHashAccessToServiceInteractor,
    private val playServicesTokenRepository: PlayServicesTokenRepository,
    private val inAppMessagesInteractor: InAppMessageSource,
    private val ratingLogicManager: RateAppPrompter,
    private val serviceAccessInteractor: DashboardServiceFlows,
    private val sessionTokenHolder: SessionManager,
    private val registerPushTokenUseCase: PushTokenRegistrar,
    private val getMessagesUseCase: AuthenticatedFlowSource,
    dispatcher:CoroutinesDispatcherProvider): BaseViewModel(dispatcher) {

    /**
     * Only this class writes the link; observers see it through the read-only serviceLink.
     */
    private var _serviceLink = MutableLiveData<ServiceLink?>()
    val serviceLink: LiveData<ServiceLink?> get() = _serviceLink
    val ratingPrompt = TrackingLiveData<Boolean>()
    val advertisement = MutableLiveData<Advertisement>()
    val messages = MutableLiveData<MessagesResponse>()
    val inAppMessageState = MutableLiveData<InAppMessageState>()

    /**
     * Both collections start at construction, so callers never start them, and a true rating
     * prompt is posted at most once per view model.
     */
    init {
        observeMessages()
        observeAdvertisement()
        if(ratingLogicManager.shouldShowRateApp()) {
            ratingPrompt.postValue(true)
        }
    }

    /**
     * The hash from the interactor is added to url as query parameters. For example url "u" and
     * hash "h" give "u?t=pak&e=h", with label and position passed on unchanged. On error the
     * exception goes to the inherited stateData instead.
     */
    fun loadServiceLink(service: String, url: String, label: String?, position: Int?) {
        launchBackground {
            val serviceAccessState = getHashAccessToServiceInteractor.fetchHashAccess(service)
            when(serviceAccessState) {
                is SimpleState.Success -> {
                    val hash = serviceAccessState.data.hash
                    _serviceLink.postValue(ServiceLink("$url?t=pak&e=$hash", label, position))
                }
                is SimpleState.Error -> {
                    stateData.postValue(serviceAccessState.exception)
                }
            }
        }
    }

    fun observeAdvertisement() = launchBackground{
        inAppMessagesInteractor.mainAdvertisementFlow().collectWith {
            advertisement.postValue(it)
        }
    }

    fun observeMessages() = launchBackground{
        getMessagesUseCase.observe().flowOn(Dispatchers.IO).collectWith {
            messages.postValue(it)
        }
    }

    /**
     * The check reads the current value on the calling thread. Because postValue is asynchronous,
     * a Loaded value from an earlier call may not be visible yet. Each call that passes the check
     * starts a new collection.
     */
    fun loadInAppMessage() {
        // a message that was already shown is not loaded again
        if(inAppMessageState.value is InAppMessageState.Showed)
            return
        launchBackground{
            inAppMessagesInteractor.sportMessageFlow()
                .collectWith {
                    inAppMessageState.postValue(InAppMessageState.Loaded(it))
                }
        }
    }


    /**
     * A missing access token is sent as an empty string, not as null.
     */
    fun requestServiceAccess() {
        launchBackground {
            serviceAccessInteractor.requestServiceAction(ServiceActionRequestBody.createLogoutBody(sessionTokenHolder.getAccessToken().orEmpty()))
                .drain()

        }
    }

    /**
     * This uses setValue rather than postValue, so the change is synchronous and must happen on
     * the main thread.
     */
    fun clearServiceLink() {
        _serviceLink.value = null
    }

    /**
     * Each token the repository hands to the callback starts its own background job, and that
     * job's registration flow runs on IO.
     */
    fun observePlayServicesToken() = launchBackground {
        playServicesTokenRepository.fetchToken { token ->
            launchBackground {
                registerPushTokenUseCase.registerToken(token).flowOn(Dispatchers.IO).drain()
            }
        }
    }

    class ServiceLink(val url: String, val label: String?, val position: Int?)

    sealed class InAppMessageState {
        /**
         * The message can be null, so observers of Loaded must handle a missing message.
         */
        data class Loaded(val iam: InAppMessage?): InAppMessageState()
        data object Showed: InAppMessageState()
    }
}
