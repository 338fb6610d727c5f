package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import resources.DimenResources

/** Gap between the cards of a carousel: half the small horizontal spacing on each side of a card. */
class CarouselItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val halfGap = context.resources.getDimensionPixelSize(DimenResources.horizontalSpacingSmall) / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = halfGap
        outRect.right = halfGap
    }
}
