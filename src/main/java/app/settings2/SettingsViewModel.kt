/*
 * Loads general settings through SettingsInteractor and keeps the latest emission in a LiveData
 * cache. Later settingsOrLoad callers can reuse that cache instead of starting another request.
 */
package app.settings2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import pl.jalralin.moje.network.model.settings.GeneralSettingsResponse

class SettingsViewModel(
    private val settingsInteractor: SettingsInteractor,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private val settings = MutableLiveData<GeneralSettingsResponse>()

    fun getSettings() = settings

    fun observeSettings(): Flow<GeneralSettingsResponse> {
        // postValue delivers on the main thread later, so settings.value may still be null right
        // after an emission.
        return settingsInteractor.settingsFlow().onEach { settings.postValue(it) }
    }

    fun liveSettings(): LiveData<GeneralSettingsResponse> {
        return observeSettings().asLiveDataWithErrors()
    }

    // Returns the cached settings when present, otherwise loads them.
    fun settingsOrLoad() : LiveData<GeneralSettingsResponse> {
        return if (settings.value != null) settings else liveSettings()
    }
}
