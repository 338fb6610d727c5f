/*
 * Gesture listener that treats a down event inside the sticky header strip as a header tap. It
 * reads the strip height from the item decoration and consumes that down event.
 */
package sticky.header

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class HeaderTapListener(
    private val recyclerView: RecyclerView,
    private val onHeaderTap: (() -> Unit)?,
    private val headerDecoration: StickyHeaderItemDecoration
) :
    GestureDetector.SimpleOnGestureListener() {
    /**
     * Mirrors the decoration's own check, so taps are tested only while the header is actually
     * drawn.
     */
    private fun isFirstItemNotHeader(): Boolean {
        return recyclerView.getChildAt(0)?.let { child ->
            val adapterPosition = recyclerView.getChildAdapterPosition(child)
            adapterPosition != RecyclerView.NO_POSITION && adapterPosition != 0
        } ?: false
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Check if the tap is inside the header bounds
        if (isFirstItemNotHeader() && e.y < headerDecoration.getHeaderHeight()) {
            // Only the right half counts: with a width of 1080, a tap at x 600 fires the callback
            // and a tap at x 400 does not.
            val tapInsideHeader = e.x > recyclerView.width / 2
            if (tapInsideHeader) {
                onHeaderTap?.invoke()
            }
            // Returns true even when no callback fires, so a down event anywhere in the strip is
            // consumed.
            return true
        }
        return super.onDown(e)
    }
}
