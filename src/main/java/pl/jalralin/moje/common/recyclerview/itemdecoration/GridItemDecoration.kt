/*
 * Splits the gap left after itemsPerRow items of itemWidth across the columns as left and right
 * offsets, choosing the column from the adapter position. No vertical offset is added.
 */
package pl.jalralin.moje.common.recyclerview.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(
    private val itemsPerRow: Int,
    private val itemWidth: Int,
    private val parentWidth: Int,
    private val includeEdges: Boolean = false) : RecyclerView.ItemDecoration()
{

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val columnIndex = position % itemsPerRow
        // Example: parentWidth 1000, itemWidth 300, itemsPerRow 3 gives (1000 - 900) / 4 = 25.
        val horizontalMargin = (parentWidth - itemWidth * itemsPerRow) / (itemsPerRow + 1)

        outRect.apply {
            // With these numbers and includeEdges false, integer division gives these left/right
            // pairs: column 0 gets 0/17, column 1 gets 8/9, and column 2 gets 16/0. The outer
            // edges get almost nothing.
            left = if (!includeEdges) 
                (columnIndex * horizontalMargin) / itemsPerRow
            else
                horizontalMargin - ((columnIndex * horizontalMargin) / itemsPerRow)

            right = if (!includeEdges)
                horizontalMargin - (((columnIndex + 1) * horizontalMargin) / itemsPerRow)
            else
                ((columnIndex + 1) * horizontalMargin) / itemsPerRow

            top = 0
            bottom = 0
        }

    }
}
