/*
 * Exposes MainApi's general settings stream, with its upstream work moved onto Dispatchers.IO.
 */
package app.settings2

import app.api.MainApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class SettingsInteractor(private val apiRepository: MainApi) {
    fun settingsFlow() = apiRepository.getGeneralSettings().flowOn(Dispatchers.IO)
}
