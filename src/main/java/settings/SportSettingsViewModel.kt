/*
 * Loads sport settings from the remote source and keeps the latest response in a LiveData, which
 * later callers get back without a new request.
 */
package settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import pl.jalralin.moje.network.model.settings.SportSettingsResponse

internal class SportSettingsViewModel(
    private val settingsInteractor: SettingsRemoteSource,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {
    private val liveData = MutableLiveData<SportSettingsResponse>()

    fun observeSettings(): Flow<SportSettingsResponse> {
        return settingsInteractor.sportSettingsFlow().onEach {
            liveData.postValue(it)
        }
    }

    fun loadSettingsLiveData(): LiveData<SportSettingsResponse> {
        return observeSettings().asLiveDataWithErrors()
    }


    fun getSettingsLiveData(): LiveData<SportSettingsResponse> {
        // Once any emission has been posted, the cached LiveData is returned. Until then, each
        // call starts a new collection through loadSettingsLiveData.
        return if(liveData.value != null) liveData else loadSettingsLiveData()
    }
}
