/*
 * Decides from remote config whether the app must update and whether it is under maintenance.
 * refreshUpdateRequired fetches config and then publishes the version check into updateRequired.
 * checkAvailability reads the unavailability JSON the repository already holds and calls one of
 * its two callbacks. startListening registers the repository's update listener once.
 */
package remoteconfig

import androidx.lifecycle.MutableLiveData
import app.util5.AppPackageInfo
import com.google.gson.Gson
import util.date.DateUtils
import logging.AppLogger
import maintenance.MaintenanceState
import pl.jalralin.moje.playServices.remoteConfig.model.ServiceUnavailableData

class MaintenanceChecker(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val appInfoProvider: AppPackageInfo,
    private val gson: Gson
) {
    val updateRequired: MutableLiveData<Boolean> = MutableLiveData(false)

    private var started = false

    companion object

    fun refreshUpdateRequired() {
        remoteConfigRepository.fetchAndActivate { checkMinimumVersion() }
    }

    private fun checkMinimumVersion() {
        // Example: a minimum of 120 and a version code of 118 give true; equal values give false.
        updateRequired.setValue(remoteConfigRepository.getLong("MINIMUM_SUPPORTED_VERSION") > appInfoProvider.getVersionCode())
    }

    private fun getMaintenanceState(): MaintenanceState {
        var data: ServiceUnavailableData? = null

        val jmodel = remoteConfigRepository.getString("PAK_UNAVAILABILITY")
        try {
            // A parse failure is logged and leaves data null, which counts as available.
            data = gson.fromJson(jmodel, ServiceUnavailableData::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e, true)
        }
        AppLogger.logVerbose("remote config data: $data")
        return if ((data?.maintenanceStartDate != null && data.maintenanceEndDate != null)) {
            val now = DateUtils.nowDateTime()

            val isAfter = now.isAfter(data.maintenanceStartDate)
            val isBefore = now.isBefore(data.maintenanceEndDate)
            // Both bounds are exclusive: maintenance holds only when now is strictly between start
            // and end.
            if (isAfter && isBefore) {
                MaintenanceState.Unavailable(data)
            } else {
                MaintenanceState.Available
            }
        } else {
            MaintenanceState.Available
        }
    }

    fun checkAvailability(
        isAvailable: () -> Unit,
        isUnavailable: (state: MaintenanceState.Unavailable) -> Unit
    ) {
        when (val result = getMaintenanceState()) {
            is MaintenanceState.Available -> isAvailable()
            is MaintenanceState.Unavailable -> isUnavailable(result)
        }
    }

    fun startListening() {
        // The started flag keeps repeat calls from adding more listeners.
        if (started)
            return

        started = true
        remoteConfigRepository.addUpdateListener()
    }
}
