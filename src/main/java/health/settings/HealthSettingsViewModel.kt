/*
 * Keeps the latest health settings in a private MutableLiveData that the interactor's flow fills.
 * observeSettings posts each emitted value into that cache, and liveSettings, loadSettings and
 * getSettings all build on it, so any of them that collects the flow also refreshes the cache.
 */
package health.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse

class HealthSettingsViewModel(
    private val settingsInteractor: SettingsInteractor,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    private val settingsLiveData = MutableLiveData<HealthSettingsResponse>()

    /**
     * postValue delivers on the main thread later, so this can stay false briefly after a value
     * arrives.
     */
    fun hasSettings(): Boolean {
        return settingsLiveData.value != null
    }

    fun observeSettings(): Flow<HealthSettingsResponse> =
        settingsInteractor.settingsFlow().onEach(settingsLiveData::postValue)

    fun liveSettings(): LiveData<HealthSettingsResponse> = observeSettings().asLiveData()

    // Builds the settings flow inside a launched coroutine and collects it there; an error goes to stateData.
    fun loadSettings(): Job = launchMain { observeSettings().collectWithErrors { } }

    /**
     * Once a value is cached, callers share the cache; otherwise they get a new flow-backed
     * LiveData that fills it.
     */
    fun getSettings(): LiveData<HealthSettingsResponse> =
        if (settingsLiveData.value != null) settingsLiveData else liveSettings()

}
