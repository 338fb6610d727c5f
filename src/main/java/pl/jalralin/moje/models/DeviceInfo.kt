/*
 * Describes a device: a required push token, an optional manufacturer, and a DevicePlatform.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
data class DeviceInfo(
    val pushToken: String,
    val deviceManufacturer: String?,
    val platform: DevicePlatform
)
