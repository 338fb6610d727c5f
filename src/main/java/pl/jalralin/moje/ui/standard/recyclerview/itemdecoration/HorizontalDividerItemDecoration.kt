/*
 * Draws a horizontal line under each visible child, inset by the parent's padding and the given
 * margins, and can skip the line under the last adapter item and add one above the first visible
 * child. The lines are drawn in onDrawOver, on top of the children. No offsets are reserved, so a
 * line covers whatever lies just below a child's bottom margin.
 */
package pl.jalralin.moje.ui.standard.recyclerview.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import resources.ButtonColors
import resources.DimenResources
import app.ui.ext.Margins

class HorizontalDividerItemDecoration(
    private val context: Context,
    private val drawForLastItem: Boolean = true,
    private val drawTopDividerForFirstItem: Boolean = false,
    @param:ColorRes @field:ColorRes private val dividerColor: Int = ButtonColors.divider,
    private val margins: Margins = Margins(0, 0, 0, 0)
) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, dividerColor)
    }
    private val dividerHeight = context.resources.getDimensionPixelSize(
        DimenResources.divider_height
    )

    override fun onDrawOver(
        canvas: Canvas, parent: RecyclerView
    ) {
        // margins.start is always used on the left and margins.end on the right, whatever the
        // layout direction.
        val dividerLeft = (parent.paddingLeft + margins.start).toFloat()
        val dividerRight = (parent.width - parent.paddingRight - margins.end).toFloat()

        for (i in 0 until parent.childCount) {
            // Only the child bound to the last adapter item skips its divider when drawForLastItem is false.
            if (parent.getChildAdapterPosition(parent.getChildAt(i)) != (parent.adapter?.itemCount ?: 0) - 1 || drawForLastItem) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The line starts below the child's bottom margin and is dividerHeight tall.
                val dividerTop = child.bottom.toFloat() + params.bottomMargin
                val dividerBottom = dividerTop + dividerHeight
                canvas.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, paint)

                // Draw the divider at the top of the first item
                if (i == 0 && drawTopDividerForFirstItem) {
                    val topDividerTop = child.top.toFloat() + params.topMargin
                    val topDividerBottom = topDividerTop + dividerHeight
                    canvas.drawRect(dividerLeft, topDividerTop, dividerRight, topDividerBottom, paint)
                }
            }
        }
    }

}
