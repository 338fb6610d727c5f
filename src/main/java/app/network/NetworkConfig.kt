package app.network

import app.util5.AppPackageInfo
import pl.jalralin.moje.PzuApplication

/** Which backend environment this build talks to: production is the build without an application id suffix. */
object NetworkConfig {
    fun isProduction(): Boolean = AppPackageInfo(PzuApplication.getContext()).isProdBuild()

    fun isUat(): Boolean = AppPackageInfo(PzuApplication.getContext()).isUatBuild()

    fun isInt(): Boolean = AppPackageInfo(PzuApplication.getContext()).isIntBuild()

    fun isPre(): Boolean = AppPackageInfo(PzuApplication.getContext()).isPreBuild()
}

/** The payment SDK's callers name the same setting Environment, the load-offer screen NetworkEnvironment. */
typealias Environment = NetworkConfig
typealias NetworkEnvironment = NetworkConfig
