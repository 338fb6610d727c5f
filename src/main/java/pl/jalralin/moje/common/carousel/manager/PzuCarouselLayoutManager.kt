package pl.jalralin.moje.common.carousel.manager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class PzuCarouselLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {

        // Scaling applies only when HORIZONTAL; otherwise the result is delegated unchanged.
        if (orientation != HORIZONTAL) return super.scrollHorizontallyBy(dx, recycler, state)

        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)

        // mid is the width halved, and d0 is half of mid. With a width of 1080, a child centred 135 from mid
        // scales to 0.95. At 270 or more it scales to 0.9.
        val mid = width / 2.0f
        val d0 = 0.5f * mid

        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f
            val diff = minOf(d0, abs(mid - childMid))
            // Children shrink vertically with distance from the center, down to minMaxFactor.
            val minMaxFactor = 0.9f
            val scale = 1f + (minMaxFactor - 1f) * diff.toInt() / d0.toInt()
            child.scaleY = scale
        }

        return scrolled
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        scrollHorizontallyBy(0, recycler, state)
    }

    companion object
}
