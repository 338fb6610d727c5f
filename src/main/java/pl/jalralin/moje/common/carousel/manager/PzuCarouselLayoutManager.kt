package pl.jalralin.moje.common.carousel.manager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class PzuCarouselLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun z1(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {

        // Scaling applies only when HORIZONTAL; otherwise the result is delegated unchanged.
        if (o2() != HORIZONTAL) return super.z1(dx, recycler, state)

        val scrolled = super.z1(dx, recycler, state)

        // mid is r0() halved, and d0 is half of mid. With r0() 1080, a child centred 135 from mid
        // scales to 0.95. At 270 or more it scales to 0.9.
        val mid = r0() / 2.0f
        val d0 = 0.5f * mid

        val childCount = K()
        for (i in 0 until childCount) {
            val child = J(i) ?: continue
            val childMid = (R(child) + U(child)) / 2.0f
            val diff = minOf(d0, abs(mid - childMid))
            // Children shrink vertically with distance from the center, down to minMaxFactor.
            val minMaxFactor = 0.9f
            val scale = 1f + (minMaxFactor - 1f) * diff.toInt() / d0.toInt()
            child.scaleY = scale
        }

        return scrolled
    }

    companion object
}
