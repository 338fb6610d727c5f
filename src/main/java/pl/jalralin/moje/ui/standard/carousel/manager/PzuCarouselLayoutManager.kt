/*
 * Horizontal LinearLayoutManager that shrinks items vertically the farther their centres are from
 * the middle of the list. It recomputes the scales after every horizontal scroll and, through a
 * zero-pixel scroll, after every layout pass.
 */
package pl.jalralin.moje.ui.standard.carousel.manager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PzuCarouselLayoutManager(context: Context) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (orientation != RecyclerView.HORIZONTAL) {
            return super.scrollHorizontallyBy(dx, recycler, state)
        }

        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        // Example with width 1000: the centre is 500 and the falloff range is 250. A child centred
        // at 500 keeps scaleY 1.0, one at 625 gets 0.95, and any at 750 or farther gets the
        // minimum of 0.9.
        val screenCenter = width / HALF_SCALE
        val maxItemsToBeGigger = screenCenter * PART_OF_SCREEN_TO_BE_GIGGER
        val childCount = childCount

        for (i in 0 until childCount) {
            val currentChild = getChildAt(i) ?: continue

            val viewCenter = (getDecoratedLeft(currentChild) + getDecoratedRight(currentChild)) / HALF_SCALE
            val d = Math.min(maxItemsToBeGigger, Math.abs(screenCenter - viewCenter)).toInt()

            val s = ONE_SCALE + (SCALE_OUT - ONE_SCALE) * d / maxItemsToBeGigger.toInt()
            currentChild.scaleY = s
        }

        return scrolled
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // A scroll of 0 moves nothing and only reapplies the scales to freshly laid-out children.
        scrollHorizontallyBy(0, recycler, state)
    }

    companion object {
        private const val HALF_SCALE = 2.0F
        private const val PART_OF_SCREEN_TO_BE_GIGGER = 0.5F
        private const val ONE_SCALE = 1.0F
        private const val SCALE_OUT = 0.9F
    }
}
