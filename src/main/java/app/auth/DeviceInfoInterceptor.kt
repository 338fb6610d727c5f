/*
 * Stamps every request with three headers: a fixed app name, the device identifier from
 * DeviceInfo2 and the version code string from AppPackageInfo.
 */
package app.auth

import app.util5.AppPackageInfo
import app.util5.DeviceInfo2
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds device information to every request.
 */
class DeviceInfoInterceptor(
    private val deviceInfoProvider: DeviceInfo2,
    private val appInfoProvider: AppPackageInfo
) : Interceptor {

    /**
     * Both values are read from the providers on each call, so a change appears on the next
     * request.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader("appName", "clientMobileApp")
                .addHeader("deviceId", deviceInfoProvider.deviceId)
                .addHeader("AppBuild", appInfoProvider.versionCodeString)
                .build()
        )
    }

}
