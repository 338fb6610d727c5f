/*
 * Converts camera positions and coordinates between the app's CameraPosition2 and LatLng2 types
 * and the Google Play Services and Huawei map types, copying zoom, tilt, bearing, latitude and
 * longitude unchanged.
 */
package app.maps.convert

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import geo.CameraPosition2
import geo.LatLng2

/**
 * Camera conversions reuse the coordinate converters below for the target, in both directions and
 * for both map providers.
 */
fun CameraPosition2.toGmsCameraPosition(): CameraPosition = CameraPosition(
    latLng.toGmsLatLng(), zoom, tilt, bearing
)

fun LatLng2.toGmsLatLng(): LatLng = LatLng(latitude, longitude)

fun CameraPosition2.toHuaweiCameraPosition(): com.huawei.hms.maps.model.CameraPosition =
    com.huawei.hms.maps.model.CameraPosition(
        latLng.toHuaweiLatLng(), zoom, tilt, bearing
    )

fun LatLng2.toHuaweiLatLng(): com.huawei.hms.maps.model.LatLng =
    com.huawei.hms.maps.model.LatLng(latitude, longitude)

fun CameraPosition.fromGmsCameraPosition(): CameraPosition2 = CameraPosition2(
    target.fromGmsLatLng(), zoom, tilt, bearing
)

fun com.huawei.hms.maps.model.CameraPosition.fromHuaweiCameraPosition(): CameraPosition2 = CameraPosition2(
    target.fromHuaweiLatLng(), zoom, tilt, bearing
)

fun LatLng.fromGmsLatLng(): LatLng2 = LatLng2(latitude, longitude)

fun com.huawei.hms.maps.model.LatLng.fromHuaweiLatLng(): LatLng2 = LatLng2(latitude, longitude)
