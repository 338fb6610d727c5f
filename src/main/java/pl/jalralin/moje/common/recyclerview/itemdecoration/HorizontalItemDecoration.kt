/*
 * Gives every item horizontal spacing, taken from a dimension resource, on both sides. When
 * edgeSpaceInPixels is set, the first adapter item's left side and the last one's right side get
 * that pixel value instead.
 */
package pl.jalralin.moje.common.recyclerview.itemdecoration

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HorizontalItemDecoration(
    private val context: Context,
    private val spacing: Int,
    private val edgeSpaceInPixels: Int? = null
) : RecyclerView.ItemDecoration() {

    private fun isFirstItem(parent: RecyclerView, view: View): Boolean {
        return parent.getChildAdapterPosition(view) == 0
    }

    private fun isLastItem(parent: RecyclerView, view: View): Boolean {
        val index = parent.getChildAdapterPosition(view)
        // The last position is the adapter's item count minus one. A missing adapter gives -1.
        val count = (parent.adapter?.itemCount ?: 0) - 1
        return index == count
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setEmpty()

        // The spacing parameter is a dimension resource id, resolved to pixels on every call.
        val spacing = context.resources.getDimensionPixelSize(spacing)

        outRect.right = spacing
        outRect.left = spacing

        // With no edge space, the first and last items keep plain spacing on both sides.
        if (edgeSpaceInPixels == null) {
            return
        }

        if (isFirstItem(parent, view)) {
            outRect.left = edgeSpaceInPixels
        }

        if (isLastItem(parent, view)) {
            outRect.right = edgeSpaceInPixels
        }
    }
}
