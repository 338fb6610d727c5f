// Stand-in for HMS Core's map model types (com.huawei.hms.maps.model, not served by any registry): the values the app builds and reads.
package com.huawei.hms.maps.model

class LatLng(val latitude: Double, val longitude: Double)

class CameraPosition(val target: LatLng, val zoom: Float, val tilt: Float, val bearing: Float)

class LatLngBounds private constructor(val southwest: LatLng, val northeast: LatLng) {
    val center: LatLng
        get() = LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2)

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng): Builder = apply { points.add(point) }

        fun build(): LatLngBounds = LatLngBounds(
            LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
            LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude }),
        )
    }
}

class BitmapDescriptor internal constructor(private val resourceId: Int)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromResource(resourceId: Int): BitmapDescriptor = BitmapDescriptor(resourceId)
}

class MarkerOptions {
    internal var position = LatLng(0.0, 0.0)
    private var title: String? = null
    private var icon: BitmapDescriptor? = null
    private var clusterable = false
    private var draggable = false

    fun position(position: LatLng): MarkerOptions = apply { this.position = position }
    fun title(title: String?): MarkerOptions = apply { this.title = title }
    fun icon(icon: BitmapDescriptor): MarkerOptions = apply { this.icon = icon }
    fun clusterable(clusterable: Boolean): MarkerOptions = apply { this.clusterable = clusterable }
    fun draggable(draggable: Boolean): MarkerOptions = apply { this.draggable = draggable }
}

/**
 * The marker keeps only the options' position here, and the title, icon and flags go unread,
 * unlike the HMS Marker, which also returns its title.
 */
class Marker internal constructor(val id: String, options: MarkerOptions) {
    val position: LatLng = options.position
}
