/*
 * Sends a device push token to the backend together with the device model and a push platform, and
 * logs the token once for each response the returned flow emits when collected.
 */
package app.push

import android.os.Build
import app.api.MainApi
import logging.AppLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import config.FeatureFlags
import okhttp3.ResponseBody
import pl.jalralin.moje.network.model.common.DeviceInfo
import pl.jalralin.moje.models.DevicePlatform

class PushTokenRegistrar(
  private val authenticatedApiRepository: MainApi,
  private val playServiceManager: FeatureFlags
) {

  fun registerToken(token: String): Flow<ResponseBody> {
    // The platform is HMS only when the flags report HMS as available; otherwise ANDROID is sent.
    return authenticatedApiRepository.pushToken(DeviceInfo(token, Build.MODEL, if (playServiceManager.isHmsAvailable()) DevicePlatform.HMS else DevicePlatform.ANDROID))
      .onEach {
        AppLogger.instance.logInfo("Push token registered: $token")
      }
  }
}
