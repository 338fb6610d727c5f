/*
 * Asks the sport API for one named module of this device, reading the device id fresh on each
 * call.
 */
package app.sport.data

import app.api.SportApi
import app.util5.DeviceInfo2

class SportModuleFlowProvider(
    private val sportApiRepository: SportApi,
    private val deviceInfoProvider: DeviceInfo2
) {
    fun observeModule(module: String) =
        sportApiRepository.getDeviceModule(deviceInfoProvider.deviceId, module)
}
