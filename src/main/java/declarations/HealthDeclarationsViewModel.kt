/*
 * Passes the screen's settings to HealthSettingsUseCase.setHealthSettings and returns the result
 * as LiveData through BaseViewModel's asLiveDataWithErrors. The fragment observes this for refunds
 * and reads the separate stateData values as load errors.
 */
package declarations

import androidx.lifecycle.LiveData
import app.dispatchers.CoroutinesDispatcherProvider
import health3.HealthSettingsUseCase
import pl.jalralin.moje.network.model.health.HealthRefundsResponse
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import app.viewmodel2.BaseViewModel

class HealthDeclarationsViewModel(
    private val healthDeclarationsInteractor: HealthSettingsUseCase,
    dispatcherProvider: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcherProvider) {

    fun fetchRefunds(healthSettings: HealthSettingsResponse): LiveData<HealthRefundsResponse> {
        return healthDeclarationsInteractor.setHealthSettings(healthSettings).asLiveDataWithErrors()
    }
}
