package config

/** The remote config values in force until a fetch brings others: no minimum version, no maintenance. */
object RemoteConfigDefaults {
    val defaults: Map<String, Any> = mapOf(
        "MINIMUM_SUPPORTED_VERSION" to 0L,
        "PAK_UNAVAILABILITY" to "",
    )
}
