/*
 * Holds the avatar onboarding screen's state as LiveData that the UI observes: whether an avatar
 * exists, which prompt or view to show, and the parent subscription. resolveAvatarState reads the
 * file store first, then onAvatarStateChecked turns that state into one of two flags, so the calls
 * must come in that order. Background coroutines publish with postValue, while the other methods
 * set values directly on the main thread.
 */
package onboarding

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.avatar.AvatarFileStore
import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.collectWith
import app.viewmodel2.BaseViewModel
import pl.jalralin.moje.network.model.sport.SubscriptionDTO
import pl.jalralin.moje.sport.common.error.NoSubscriptionsException
import dalvotix.SubscriptionInteractor
import dalvotix.SubscriptionInteractor.SubscriptionState

class AvatarViewModel(private val subscriptionsInteractor: SubscriptionInteractor,
                      private val avatarRepository: AvatarFileStore,
                      dispatcher: CoroutinesDispatcherProvider) : BaseViewModel(dispatcher) {
    /**
     * Starts as NoAvatar, so calling onAvatarStateChecked before resolveAvatarState raises the
     * next prompt.
     */
    private val avatarState = MutableLiveData<AvatarState>(AvatarState.NoAvatar)
    private val avatarSetFlag = MutableLiveData(false)
    private val avatarChangeFlag = MutableLiveData(false)
    private val nextPromptFlag = MutableLiveData(false)

    private val parentSubscriptionData = MutableLiveData<SubscriptionDTO>()

    fun showNextPrompt() {
        nextPromptFlag.value = true
    }

    /**
     * Runs off the main thread, so it uses postValue; every item the copy flow emits, not only the
     * last, sets the change flag to true.
     */
    fun uploadAvatar(uri: Uri) = launchBackground {
        avatarRepository
            .copyFromUri(uri)
            .collect {
                avatarChangeFlag.postValue(true)
            }
    }

    /**
     * On success only the first subscription's parent is published; the no-subscriptions and error
     * cases go to the inherited stateData as exceptions.
     */
    fun loadSubscriptions() = launchBackground {
        subscriptionsInteractor.observeSubscriptionDetails()
            .collectWith { state ->
                when (state) {
                    is SubscriptionState.SuccessState ->
                        parentSubscriptionData.postValue(state.subscriptions.first().parentSubscriptionDTO)

                    is SubscriptionState.NoSubscriptionsState ->
                        stateData.postValue(NoSubscriptionsException())

                    is SubscriptionState.ErrorState ->
                        stateData.postValue(state.exception)
                }
            }
    }

    fun getNextPromptFlag(): LiveData<Boolean> = nextPromptFlag

    fun getAvatarSetFlag(): LiveData<Boolean> = avatarSetFlag

    fun getAvatarChangeFlagLive(): LiveData<Boolean> = avatarChangeFlag

    fun getParentSubscription(): LiveData<SubscriptionDTO> = parentSubscriptionData

    fun getAvatarState(): LiveData<AvatarState> = avatarState

    /**
     * Uses setValue, so it must be called on the main thread, unlike the posting done in
     * uploadAvatar.
     */
    fun resolveAvatarState() {
        if (avatarRepository.hasAvatar(null))
            avatarState.value = AvatarState.AvatarSet
        else
            avatarState.value = AvatarState.NoAvatar
    }

    fun onAvatarStateChecked() {
        // The value's type is nullable, so the when needs an else branch, and that branch does
        // nothing.
        when (avatarState.value) {
            AvatarState.NoAvatar -> nextPromptFlag.value = true
            AvatarState.AvatarSet -> avatarSetFlag.value = true
            else -> {}
        }
    }

    fun showAvatarChangeRequest() {
        avatarChangeFlag.value = true
    }

    fun hideAvatarChangeRequest() {
        avatarChangeFlag.value = false
    }

    fun showAvatarSet() {
        avatarSetFlag.value = true
    }

    fun hideNextPrompt() {
        nextPromptFlag.value = false
    }
}
