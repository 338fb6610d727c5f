/*
 * Wraps the health settings request from MainApi as a flow.
 */
package health.settings

import app.api.MainApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse

class SettingsInteractor(
    private val apiRepository: MainApi,
) {

    /**
     * flowOn moves only the upstream request to IO; collectors keep their own dispatcher.
     */
    fun settingsFlow(): Flow<HealthSettingsResponse> =
        apiRepository
            .getHealthSettings()
            .flowOn(Dispatchers.IO)
}
