/*
 * Reserves a band of itemHeight plus padding under every item, then draws one circle per adapter
 * item after the children, so the dots sit on top. The position drawn filled is the first fully
 * visible item. Sizes and colours are read from resources once, at construction.
 */
package indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import resources.ButtonColors
import resources.DimenResources

/**
 * Dots under a horizontal pager, one a page: the page shown is a filled dot, the others outlined.
 * Each item gets room below it for the dots.
 */
class PagerIndicator(context: Context) : RecyclerView.ItemDecoration() {
    private val res = context.resources
    private val itemHeight = res.getDimensionPixelSize(DimenResources.indicator_item_height)
    private val padding = res.getDimensionPixelSize(DimenResources.indicator_padding)
    private val size = res.getDimensionPixelSize(DimenResources.indicator_size).toFloat()
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ButtonColors.indicator_active)
    }
    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ButtonColors.indicator_inactive)
        style = Paint.Style.STROKE
        strokeWidth = res.getDimension(DimenResources.indicator_stroke_width)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item gets this offset, even when there is a single page and no dots are drawn.
        outRect.bottom = itemHeight + padding
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Draws nothing when there is no adapter or fewer than two items.
        val count = parent.adapter?.itemCount ?: return
        if (count < 2) return
        // Uses the first partly visible item while a scroll leaves none fully visible, and 0 for
        // layout managers that are not linear.
        val current = (parent.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            ?.takeIf { it >= 0 } ?: (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val step = size + padding / 2
        // The dots are centred: with width 1080, size 8, padding 16 and count 3, step is 16 and
        // startX is (1080 - 48 + 8) / 2 + 4 = 524, so the centres fall at 524, 540 and 556.
        val startX = (parent.width - step * count + padding / 2) / 2 + size / 2
        // The dots are centred vertically in the bottom itemHeight of the parent.
        val y = parent.height - itemHeight / 2f
        for (i in 0 until count) {
            c.drawCircle(startX + i * step, y, size / 2, if (i == current) activePaint else inactivePaint)
        }
    }
}
