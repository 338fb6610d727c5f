package pl.jalralin.moje.ui.standard.recyclerview.itemdecoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item equal left and right spacing from a dimension resource; when edgeSpaceInPixels
 * is set, the first item's left side and the last item's right side use that value instead.
 */
class HorizontalItemDecoration constructor(
    private val context: Context,
    @param:DimenRes @field:DimenRes private val spacing: Int,
    @Px
    private val edgeSpaceInPixels: Int? = null,
) :
    RecyclerView.ItemDecoration() {

    private fun isFirstItem(parent: RecyclerView, view: View): Boolean {
        return parent.getChildAdapterPosition(view) == 0
    }

    private fun isLastItem(parent: RecyclerView, view: View): Boolean {
        // With no adapter this is -1.
        val lastItemIndex = (parent.adapter?.itemCount ?: 0) - 1
        return parent.getChildAdapterPosition(view) == lastItemIndex
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.setEmpty()
        // The resource is resolved again on every layout pass.
        outRect.left = context.resources.getDimensionPixelSize(spacing)
        outRect.right = outRect.left //same as left
        if (edgeSpaceInPixels != null) {
            // In a one-item list both checks pass, so both sides get the edge space.
            if (isFirstItem(parent, view)) outRect.left = edgeSpaceInPixels
            if (isLastItem(parent, view)) outRect.right = edgeSpaceInPixels
        }
    }
}
