/*
 * Derives environment-specific analytics names from the build type that AppPackageInfo reports.
 * The build checks run in the order UAT, INT, PRE, and production is the fallback. The same order
 * sets both the short ci prefix and the longer environment name, which event names, mobile spot
 * ids and the cookie-derived ci id then carry.
 */
package sas.tracking

import app.session.SessionManager
import app.util5.AppPackageInfo
import cookie.ExtractCiIdFromCookieUseCase
import kotlinx.coroutines.flow.firstOrNull

class SasHelper(
    private val appInfoProvider: AppPackageInfo,
    private val sessionTokenHolder: SessionManager,
    private val extractCiIdFromCookieUseCase: ExtractCiIdFromCookieUseCase
) {
    val ciPrefix: String
        get() = when {
            appInfoProvider.isUatBuild() -> "uat_"
            appInfoProvider.isIntBuild() -> "int_"
            appInfoProvider.isPreBuild() -> "pre_"
            else -> ""
        }

    suspend fun resolveCiId(): String {
        val ciId = extractCiIdFromCookieUseCase
            .extract(sessionTokenHolder.ssoToken)
            .firstOrNull().orEmpty()

        // A blank id is returned unchanged with no prefix. Otherwise, on a UAT build, the id 123
        // becomes uat_123.
        return if (ciId.isBlank()) ciId else ciPrefix + ciId
    }

    val appEnvironment: String
        get() = when {
            appInfoProvider.isUatBuild() -> "mobileuat"
            appInfoProvider.isIntBuild() -> "mobileint"
            appInfoProvider.isPreBuild() -> "mobilepre"
            else -> "mobileprod"
        }

    val environmentPrefix: String
        get() = "${appEnvironment}_"

    /**
     * On a production build, withEnvPrefix("login") gives mobileprod_login.
     */
    fun withEnvPrefix(rawName: String): String =
        environmentPrefix + rawName

    /**
     * Returns five ids. On an INT build the first one is mobileint_mobilespot_1.
     */
    fun getMobileSpotIds(): List<String> {
        val prefix = environmentPrefix
        return listOf(
            "${prefix}mobilespot_1",
            "${prefix}mobilespot_2",
            "${prefix}mobilespot_3",
            "${prefix}mobilespot_4",
            "${prefix}mobilespot_5"
        )
    }
}
