package app.assets

/**
 * The switches of the debug menu that fill forms with test data. This build has no debug menu, so
 * each one is off.
 */
object DebugFlags {
    val instance: DebugFlags get() = this

    val isEnabled: Boolean = false

    val shouldPrefillPin: Boolean = false

    fun isDebugBuild(): Boolean = false

    fun isMockEnabled(): Boolean = false

    fun isCreatingNewPinEnabled(): Boolean = false
}
