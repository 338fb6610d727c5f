/*
 * A horizontal RecyclerView that behaves like a pager. A PagerSnapHelper settles each scroll on a
 * single item, and a page indicator decoration can be added from XML. When scrolling stops, the
 * adapter position of the snapped item is recorded as the current position.
 */
package pl.jalralin.moje.ui.standard.viewpager

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import indicator.PagerIndicator
import resources.ButtonStyleable

class ViewPagerRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RecyclerView(context, attrs, defStyle) {

    /**
     * Adapter position of the last snapped item. It starts at 0 and changes only when a scroll
     * settles.
     */
    private var currentPosition: Int = 0
    private val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    /**
     * Snaps each scroll or fling so that one item ends up aligned in view.
     */
    private val snapHelper = PagerSnapHelper()

    init {
        layoutManager = linearLayoutManager
        snapHelper.attachToRecyclerView(this)

        attrs?.let {
            context.obtainStyledAttributes(attrs, ButtonStyleable.viewPagerAttrs).apply {
                // The indicator is added only when the attribute is explicitly true, since the
                // default is false.
                if (this.getBoolean(ButtonStyleable.showIndicator, false)) {
                    addItemDecoration(PagerIndicator(context))
                }
            }.recycle()
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Positions passed mid-scroll are ignored. Only the item the scroll settles on counts.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // findSnapView can return null, for example with no items, and then the position stays
            // as it was.
            snapHelper.findSnapView(layoutManager)?.let {
                updateCurrentPosition(linearLayoutManager.getPosition(it))
            }
        }
    }

    private fun updateCurrentPosition(newPosition: Int) {
        // Negative values such as RecyclerView.NO_POSITION (-1) are rejected, so a detached view
        // cannot reset the position.
        if (newPosition != currentPosition && newPosition >= 0) {
            currentPosition = newPosition
        }
    }
}
