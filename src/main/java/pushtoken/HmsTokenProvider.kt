/*
 * Fetches a push token from Huawei Mobile Services, choosing the app id from the build type
 * reported by AppPackageInfo and handing a non-blank token to the listener. A null or blank token,
 * or an ApiException from getToken, is logged as an IllegalStateException and the listener is not
 * called. Other exception types are not caught here and propagate to the caller.
 */
package pushtoken

import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import logging.AppLogger
import app.util5.AppPackageInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HmsTokenProvider : PlayServicesTokenRepository, KoinComponent {

    private val hmsInstanceId: HmsInstanceId by inject()

    private val hmsConfig: AppPackageInfo by inject()

    override fun fetchToken(
        listener: (String) -> Unit
    ) {
        try {
            // The first build check that returns true decides the id, so the order of these
            // branches matters if more than one check could be true.
            val appId = when {
                hmsConfig.isProdBuild() -> "<HMS_PROD_APP_ID>"
                hmsConfig.isPreBuild() -> "<HMS_PRE_APP_ID>"
                hmsConfig.isUatBuild() -> "<HMS_UAT_APP_ID>"
                hmsConfig.isIntBuild() -> "<HMS_INT_APP_ID>"
                else -> ""
            }

            val token = hmsInstanceId.getToken(
                appId, "HCM"
            )

            if (token.isNullOrBlank()) {
                val exception = "HMS Token empty"
                    .let(::IllegalStateException)

                AppLogger.instance.logException(exception, true)
            } else {
                AppLogger.instance.logVerbose("Register HMS token $token")

                token.also(listener)
            }
        } catch (exception: ApiException) {
            val ex = "HMS Token failed: $exception"
                .let(::IllegalStateException)

            AppLogger.instance.logException(ex, true)
        }
    }
}
