// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, which no registry here
// serves): the members the app calls. Values are held in memory; fetchAndActivate activates the defaults
// that setDefaultsAsync put there (nothing is fetched).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase

class FirebaseRemoteConfig private constructor() {
    private val pending = mutableMapOf<String, String>()
    private val active = mutableMapOf<String, String>()
    private val listeners = mutableListOf<ConfigUpdateListener>()

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this) { defaults.forEach { (key, value) -> pending[key] = value.toString() } }
        return Tasks.forResult(null)
    }

    var configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        configSettings = settings
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> = synchronized(this) {
        val changed = pending != active
        active.clear()
        active.putAll(pending)
        Tasks.forResult(changed)
    }

    /**
     * Until fetchAndActivate runs, defaults set by setDefaultsAsync are not returned here, unlike
     * Firebase, whose getters fall back to them, so this gives 0 or an empty string instead.
     */
    fun getLong(key: String): Long = synchronized(this) { active[key]?.toLongOrNull() ?: 0L }

    fun getString(key: String): String = synchronized(this) { active[key].orEmpty() }

    /**
     * Listeners are stored but never called, so no real-time update or error ever reaches them.
     */
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners.add(listener)
        return ConfigUpdateListenerRegistration { listeners.remove(listener) }
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchIntervalInSeconds = 43200L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { minimumFetchIntervalInSeconds = seconds }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

class FirebaseRemoteConfigException(message: String) : Exception(message)
