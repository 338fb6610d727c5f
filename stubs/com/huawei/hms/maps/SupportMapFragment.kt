// Stand-in for HMS Core's map fragment (com.huawei.hms.maps, not served by any registry): shows a plain MapView and hands on its recording map.
package com.huawei.hms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

open class SupportMapFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MapView(inflater.context)

    fun getMapAsync(callback: OnMapReadyCallback) {
        (requireView() as MapView).getMapAsync(callback)
    }
}
