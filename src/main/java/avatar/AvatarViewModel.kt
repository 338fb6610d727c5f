/*
 * Exposes two avatar file-store operations to the UI, each turning the store's result into
 * LiveData through asLiveData.
 */
package avatar

import android.net.Uri
import app.avatar.AvatarFileStore
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel

class AvatarViewModel(private val avatarRepository: AvatarFileStore,
                      dispatcherProvider: CoroutinesDispatcherProvider) : BaseViewModel(dispatcherProvider) {

    /**
     * The URI is handed to the store unchanged, and the observer gets whatever the store's copy
     * yields.
     */
    fun loadAvatar(uri: Uri) = avatarRepository.copyFromUri(uri).asLiveData()

    fun loadAvatarById(id: Long?) = avatarRepository.deleteAvatar(id).asLiveData()
}
