/*
 * Builds request headers from the given settings and Gson, passes them to the health API's
 * getRefunds call, and runs that flow's upstream on the IO dispatcher.
 */
package health3

import app.api.HealthApi

import com.google.gson.Gson

import health2.HealthRequestHeaders

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

import pl.jalralin.moje.network.model.settings.HealthSettingsResponse

class HealthSettingsUseCase(
    private val healthRepository: HealthApi,
    private val gson: Gson,
) {
    fun setHealthSettings(healthSettings: HealthSettingsResponse) = healthRepository
        .getRefunds(HealthRequestHeaders(healthSettings, gson))
        .flowOn(Dispatchers.IO)

}
