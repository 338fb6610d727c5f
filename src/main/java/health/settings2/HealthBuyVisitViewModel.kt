/*
 * Turns the settings stream from the settings interactor into a BookingState held in LiveData. The
 * state begins as PacketsLoading and changes only after loadSettings runs and the stream emits.
 * Each emission replaces it with PacketsLoaded built from that response's links.
 */
package health.settings2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import app.viewmodel2.BookingState
import health.settings.SettingsInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse

class HealthBuyVisitViewModel(
    private val healthSettingsInteractor: SettingsInteractor,
    coroutinesDispatcherProvider: CoroutinesDispatcherProvider
) : BaseViewModel(coroutinesDispatcherProvider) {

    /**
     * Holds PacketsLoading from construction, so an observer that subscribes before any emission
     * sees the loading state.
     */
    private var _settingsLiveData = MutableLiveData<BookingState>(BookingState.PacketsLoading)

    /**
     * The getter builds a new flow on each read; flowOn moves the upstream work of the
     * interactor's flow onto the IO dispatcher.
     */
    val healthSettingsFlow: Flow<HealthSettingsResponse>
        get() = healthSettingsInteractor.settingsFlow().flowOn(Dispatchers.IO)

    fun loadSettings() {
        launchBackground {
            healthSettingsFlow.collectWithErrors {
                // postValue can be called from any thread, and a null links list becomes an empty
                // list, so PacketsLoaded never gets a null list.
                _settingsLiveData.postValue(
                    BookingState.PacketsLoaded(
                        packets = it.links ?: emptyList()
                    )
                )
            }
        }
    }

    /**
     * Exposes the mutable holder only as read-only LiveData.
     */
    val settingsLiveData: LiveData<BookingState> get() = _settingsLiveData
}
