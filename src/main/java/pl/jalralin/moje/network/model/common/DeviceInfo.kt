/*
 * Device data sent with a push token, including the platform and an optional manufacturer.
 */
package pl.jalralin.moje.network.model.common

import pl.jalralin.moje.models.DevicePlatform

import androidx.annotation.Keep

@Keep
data class DeviceInfo(
    val pushToken: String,
    val deviceManufacturer: String?,
    val platform: DevicePlatform,
)
