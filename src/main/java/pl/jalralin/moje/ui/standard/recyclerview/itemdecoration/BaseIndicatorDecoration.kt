/*
 * Draws a centred row of circular indicators in a band at the top or bottom of a RecyclerView, and
 * reserves that band on every item through getItemOffsets. A subclass calls drawIndicators with a
 * count and an active position. drawIndicators works out the row's start x and its y, then
 * drawInactiveIndicators paints every dot from left to right. Dimensions and paints are resolved
 * once, at construction.
 */
package pl.jalralin.moje.ui.standard.recyclerview.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import resources.ButtonColors
import resources.DimenResources

abstract class BaseIndicatorDecoration(
    private val context: Context,
    private val gravity: Gravity
) : RecyclerView.ItemDecoration() {

    /**
     * Height of the reserved band; the dots are centred vertically within it.
     */
    private val itemHeight: Int =
        context.resources.getDimensionPixelSize(DimenResources.indicator_item_height)
    private val indicatorSize: Int =
        context.resources.getDimensionPixelSize(DimenResources.indicator_size)
    private val indicatorPadding =
        context.resources.getDimensionPixelSize(DimenResources.indicator_padding)

    /**
     * Solid dot for every position other than the active one.
     */
    private val inactivePaint: Paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth =
            context.resources.getDimensionPixelSize(DimenResources.indicator_stroke_width).toFloat()
        style = Paint.Style.FILL_AND_STROKE
        isAntiAlias = true
        color = ContextCompat.getColor(context, ButtonColors.indicator_inactive)
    }

    /**
     * The active dot is painted twice, white fill and then this stroke, which gives a white circle
     * with a coloured ring.
     */
    private val activePaintStroke: Paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth =
            context.resources.getDimensionPixelSize(DimenResources.indicator_stroke_width).toFloat()
        style = Paint.Style.STROKE
        isAntiAlias = true
        color = ContextCompat.getColor(context, ButtonColors.indicator_active)
    }

    private val activePaintFill: Paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth =
            context.resources.getDimensionPixelSize(DimenResources.indicator_stroke_width).toFloat()
        style = Paint.Style.FILL
        isAntiAlias = true
        color = Color.WHITE
    }

    protected fun drawIndicators(
        canvas: Canvas, parent: RecyclerView,
        itemCount: Int, activePosition: Int
    ) {
        // Example: size 8, padding 4 and 5 items give 40 + 16 = 56 px; in a parent 360 px wide the
        // row starts at (360 - 56) / 2 = 152.
        val totalLength: Float = (indicatorSize * itemCount).toFloat()
        val paddingBetweenItems: Float = (itemCount - 1) * indicatorPadding.toFloat()
        val indicatorTotalWidth = totalLength + paddingBetweenItems
        // If the row is wider than the parent, this is negative and the dots spill past both
        // edges.
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2F


        // TOP centres the dots itemHeight / 2 below the top edge; BOTTOM centres them the same
        // distance above the bottom edge.
        val indicatorPosY: Float = when (gravity) {
            Gravity.TOP -> itemHeight / 2F
            Gravity.BOTTOM -> parent.height - itemHeight / 2F
        }

        // This paints all dots, the active one included.
        drawInactiveIndicators(canvas, indicatorStartX, indicatorPosY, itemCount, activePosition)
    }

    private fun drawInactiveIndicators(
        canvas: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        itemCount: Int,
        activePosition: Int
    ) {
        // Copied into a var so it can advance across the loop.
        var indicatorStartX = indicatorStartX

        // The step from one dot to the next, so dot i is centred at start + i * step + size / 2.
        val itemWidth = (indicatorSize + indicatorPadding).toFloat()

        for (i in 0 until itemCount) {
            // An activePosition outside 0 until itemCount leaves every dot drawn as inactive.
            if (activePosition == i) {
                canvas.drawCircle(
                    indicatorSize / 2F + indicatorStartX,
                    indicatorPosY,
                    indicatorSize / 2F,
                    activePaintFill
                )
                // Drawn after the fill so the ring is on top of the white centre.
                canvas.drawCircle(
                    indicatorSize / 2F + indicatorStartX,
                    indicatorPosY,
                    indicatorSize / 2F,
                    activePaintStroke
                )
            } else {
                canvas.drawCircle(
                    indicatorSize / 2F + indicatorStartX,
                    indicatorPosY,
                    indicatorSize / 2F,
                    inactivePaint
                )
            }
            indicatorStartX += itemWidth
        }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call zeroes outRect, so only the band on the gravity side is added to each
        // item.
        super.getItemOffsets(outRect, view, parent, state)
        when (gravity) {
            Gravity.TOP -> outRect.top = itemHeight
            Gravity.BOTTOM -> outRect.bottom = itemHeight
        }
    }

    enum class Gravity {

        TOP,
        BOTTOM
    }
}
