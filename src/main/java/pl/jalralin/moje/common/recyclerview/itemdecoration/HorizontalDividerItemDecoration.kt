/*
 * Draws a filled rectangle of spacing_1dp height under each attached child, spanning the parent's
 * padded width minus the margins. It draws in onDrawOver, so the lines sit on top of the item
 * content. Flags can leave out the line under the last attached child and add one above the first.
 */
package pl.jalralin.moje.common.recyclerview.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import padding.ItemPadding

import pl.jalralin.moje.R

class HorizontalDividerItemDecoration(
    private val context: Context,
    private val drawForLastItem: Boolean = true,
    private val drawTopDividerForFirstItem: Boolean = false,
    private val dividerColor: Int = R.color.pzuMediumGrey,
    private val margins: ItemPadding = ItemPadding(0, 0, 0, 0)
) : RecyclerView.ItemDecoration() {

    private val dividerPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, dividerColor)
    }
    private val dividerHeight: Int = context.resources.getDimensionPixelSize(R.dimen.spacing_1dp)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView) {

        // The left and right ends are computed once per draw, since they depend only on the parent
        // and the margins.
        val dividerLeft: Float = parent.paddingLeft.toFloat() + margins.left
        val dividerRight: Float = (parent.width - parent.paddingRight).toFloat() - margins.right
        // This index refers to the last attached child, not the last adapter item. While
        // scrolling, skipping it hides the line under whichever item is at the bottom of the
        // screen.
        val lastItemIndex = parent.childCount - 1

        for (i in 0 until parent.childCount) {

            if (i == lastItemIndex && !drawForLastItem) {
                continue
            }

            val child: View = parent.getChildAt(i)
            val params: ViewGroup.MarginLayoutParams = child.layoutParams as RecyclerView.LayoutParams

            // The line starts below the child's bottom margin, so it follows the laid-out margin
            // box, not the view bounds.
            val dividerTopCoordinate: Float = child.bottom.toFloat() + params.bottomMargin
            canvas.drawRect(dividerLeft, dividerTopCoordinate, dividerRight, dividerTopCoordinate + dividerHeight, dividerPaint)

            // Child 0 is the first attached view, so the top line follows whichever item is first
            // on screen.
            if (i == 0 && drawTopDividerForFirstItem) {
                val dividerBottomCoordinate: Float = child.top.toFloat() - params.topMargin
                canvas.drawRect(dividerLeft, dividerBottomCoordinate - dividerHeight, dividerRight, dividerBottomCoordinate, dividerPaint)
            }
        }
    }
}
