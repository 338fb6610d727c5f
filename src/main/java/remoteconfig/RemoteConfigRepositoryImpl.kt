/*
 * Adapts FirebaseRemoteConfig to RemoteConfigRepository. Value reads go straight to the Firebase
 * instance, and fetchAndActivate runs the caller's callback after a successful fetch and logs
 * failures.
 */
package remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import logging.AppLogger

class RemoteConfigRepositoryImpl(
    private val remoteConfig: FirebaseRemoteConfig
) : RemoteConfigRepository {

    override fun getLong(key: String): Long {
        return remoteConfig.getLong(key)
    }

    override fun getString(key: String): String {
        return remoteConfig.getString(key)
    }

    override fun fetchAndActivate(onSuccess: () -> Unit) {
        remoteConfig.fetchAndActivate()
            .addOnSuccessListener { runOnSuccess(onSuccess, it) }
        remoteConfig.fetchAndActivate()
            .addOnFailureListener { logError(it) }
    }

    override fun addUpdateListener() {
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onError(error: FirebaseRemoteConfigException) {
                AppLogger.logException(error, true)
            }

            // Each pushed update triggers another fetch and activation with no callback, so the
            // new values become readable through getLong and getString.
            override fun onUpdate(configUpdate: ConfigUpdate) {
                remoteConfig.fetchAndActivate()
            }
        })
    }

    /**
     * Runs onSuccess whatever the Boolean result is, so the callback fires even when no new values
     * were activated.
     */
    private fun runOnSuccess(onSuccess: () -> Unit, success: Boolean) {
        onSuccess()
    }

    private fun logError(exception: Exception) {
        AppLogger.logException(exception, true)
    }
}
