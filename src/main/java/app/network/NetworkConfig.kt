package app.network

import app.util5.AppPackageInfo
import pl.jalralin.moje.PzuApplication

/** Which backend environment this build talks to: production is the build without an application id suffix. */
object NetworkConfig {
    fun isProduction(): Boolean = AppPackageInfo(PzuApplication.getContext()).isProdBuild()
}

/** The payment SDK's callers name the same setting Environment. */
typealias Environment = NetworkConfig
