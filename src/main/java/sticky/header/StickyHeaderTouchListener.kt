/*
 * Feeds each intercepted RecyclerView touch event into a GestureDetector driven by
 * HeaderTapListener, so a tap on the header strip is recognised before any child handles it.
 */
package sticky.header

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderTouchListener(
    recyclerView: RecyclerView,
    itemDecoration: StickyHeaderItemDecoration,
    onHeaderTap: (() -> Unit)?
) : RecyclerView.OnItemTouchListener {
    private val gestureDetector: GestureDetector

    init {
        gestureDetector = GestureDetector(
            recyclerView.context,
            HeaderTapListener(recyclerView, onHeaderTap, itemDecoration)
        )
    }

    override fun onInterceptTouchEvent(
        rv: RecyclerView,
        e: MotionEvent,
    ): Boolean {
        // Returns true when HeaderTapListener consumed the down event in the header strip.
        // RecyclerView then routes the rest of that gesture to onTouchEvent, which ignores it.
        return gestureDetector.onTouchEvent(e)
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
}
