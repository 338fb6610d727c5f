/*
 * Reserves a band of itemHeight at the top or bottom of every item and paints a centred row of
 * dots, one per item, for subclasses to call from their drawing code. The dot whose index equals
 * currentItemCenter is drawn as a white fill with an accent outline. Every other dot uses the
 * inactive colour. Sizes, padding and stroke width come from dimension resources read once at
 * construction.
 */
package pl.jalralin.moje.common.recyclerview.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import pl.jalralin.moje.R

abstract class BaseIndicatorDecoration(
    private val context: Context,
    private val gravity: Gravity
) : RecyclerView.ItemDecoration() {

    enum class Gravity {
        TOP,
        BOTTOM
    }

    private val itemHeight = context.resources.getDimensionPixelSize(R.dimen.recycler_view_indicator_item_decoration_size)
    private val indicatorSize = context.resources.getDimensionPixelSize(R.dimen.recycler_view_indicator_size)
    private val indicatorPadding = context.resources.getDimensionPixelSize(R.dimen.recycler_view_indicator_padding)

    /**
     * Inactive dots are filled and stroked in one pass, so the stroke widens them by half the
     * stroke width.
     */
    private val inactivePaint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = context.resources.getDimensionPixelSize(R.dimen.recycler_view_indicator_stroke_size).toFloat()
        style = Paint.Style.FILL_AND_STROKE
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.recycler_indicator)
    }

    private val activePaintStroke = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = context.resources.getDimensionPixelSize(R.dimen.recycler_view_indicator_stroke_size).toFloat()
        style = Paint.Style.STROKE
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.colorAccent)
    }

    private val activePaintFill = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = context.resources.getDimensionPixelSize(R.dimen.recycler_view_indicator_stroke_size).toFloat()
        style = Paint.Style.FILL
        isAntiAlias = true
        color = Color.WHITE
    }

    protected fun drawIndicators(canvas: Canvas, parent: RecyclerView, totalItemCount: Int, currentItemCenter: Int) {

        // The row width is the dots plus the gaps between them. For example, 3 dots of 10px with
        // 5px padding give 3*10 + 2*5 = 40. In a 100px-wide parent the row then starts at (100 -
        // 40) / 2 = 30.
        val indicatorTotalWidth = totalItemCount * indicatorSize + (totalItemCount - 1) * indicatorPadding
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f

        // The dots are centred vertically in the band that getItemOffsets reserves on the same
        // side.
        val indicatorPosY = when(gravity) {
            Gravity.TOP -> itemHeight / 2f
            Gravity.BOTTOM -> parent.height - itemHeight / 2f
        }

        val indicatorStep = indicatorSize + indicatorPadding
        var start = indicatorStartX

        for (i in 0 until totalItemCount) {
            // If currentItemCenter lies outside 0 until totalItemCount, no dot is drawn as active.
            if (currentItemCenter == i) {
                // The fill is drawn before the stroke so the accent outline stays visible on top
                // of the white.
                canvas.drawCircle(start + indicatorSize / 2f, indicatorPosY, indicatorSize / 2f, activePaintFill)
                canvas.drawCircle(start + indicatorSize / 2f, indicatorPosY, indicatorSize / 2f, activePaintStroke)

            } else {
                canvas.drawCircle(start + indicatorSize / 2f, indicatorPosY, indicatorSize / 2f, inactivePaint)
            }

            start += indicatorStep
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Only the side that matches gravity gets the offset, and every item gets it.
        when(gravity) {
            Gravity.TOP -> outRect.top = itemHeight
            Gravity.BOTTOM -> outRect.bottom = itemHeight
        }
    }
}
