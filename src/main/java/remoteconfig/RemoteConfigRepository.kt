package remoteconfig

/** Remote Config values that MaintenanceChecker reads. */
interface RemoteConfigRepository {
    fun getLong(key: String): Long
    fun getString(key: String): String
    fun fetchAndActivate(onSuccess: () -> Unit)
    fun addUpdateListener()
}
