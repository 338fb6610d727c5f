// Stand-in for HMS Core's map view (com.huawei.hms.maps, not served by any registry): a plain view that holds a recording HuaweiMap.
package com.huawei.hms.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val map = HuaweiMap()

    fun onCreate(savedInstanceState: Bundle?) = Unit

    fun getMapAsync(callback: OnMapReadyCallback) = callback.onMapReady(map)
}
