/*
 * Wraps the API's sport settings flow so that its upstream work runs on the IO dispatcher.
 */
package settings

import app.api.MainApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class SettingsRemoteSource(private val apiRepository: MainApi) {
    fun sportSettingsFlow() = apiRepository.getSportSettings()
        .flowOn(Dispatchers.IO)
}
