package pl.jalralin.moje.ui.standard.recyclerview.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spreads the unused horizontal width of a grid among its columns, using the item width and parent
 * width passed in rather than measured ones.
 */
class GridItemDecoration(
    private val itemsPerRow: Int,
    private val itemWidth: Int,
    private val parentWidth: Int,
    private val includeEdges: Boolean = false,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition: Int = parent.getChildAdapterPosition(view)

        // A view with no adapter position, such as one being removed, keeps whatever offsets
        // outRect already holds.
        if (itemPosition == RecyclerView.NO_POSITION) return

        val column = itemPosition % itemsPerRow


        val totalWidth = itemWidth * itemsPerRow

        // Example: parent 1000, item 300 and 3 per row give (1000 - 900) / 4 = 25, using integer
        // division.
        val spacing = (parentWidth - totalWidth) / (itemsPerRow + 1)

        if (includeEdges) {
            // With spacing 25 and 3 columns: column 0 gets left 25, right 8; column 2 gets left 25
            // - 16 = 9, right 25.
            outRect.left = spacing - column * spacing / itemsPerRow
            outRect.right = (column + 1) * spacing / itemsPerRow
        } else {
            // Without edges, column 0 gets left 0 and right 25 - 8 = 17.
            outRect.left = column * spacing / itemsPerRow
            outRect.right = spacing - (column + 1) * spacing / itemsPerRow
        }
        outRect.top = 0
        outRect.bottom = 0
    }

}
