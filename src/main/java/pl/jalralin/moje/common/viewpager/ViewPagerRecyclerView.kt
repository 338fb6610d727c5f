/*
 * A horizontal RecyclerView that behaves like a pager, with one item snapped into place at a time.
 * When scrolling comes to rest, it records the adapter position of the snapped item. An optional
 * styled attribute adds item spacing.
 */
package pl.jalralin.moje.common.viewpager

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import resources.Styleables
import tq.ItemSpacingDecoration

class ViewPagerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var selectedPosition = 0

    /**
     * Horizontal, not reversed; it is kept typed as LinearLayoutManager so getPosition can be
     * called without a cast.
     */
    private val linearLayoutManager = LinearLayoutManager(context, HORIZONTAL, false)

    private val snapHelper = PagerSnapHelper()

    init {
        layoutManager = linearLayoutManager
        // The snap helper needs the layout manager set first, because snapping relies on it to
        // measure and find item views.
        snapHelper.attachToRecyclerView(this)

        attrs?.let {
            val attributes = context.obtainStyledAttributes(
                attrs,
                Styleables.ViewPagerRecyclerView
            )
            // The first attribute of the ViewPagerRecyclerView styleable turns spacing on; it
            // defaults to false, so no decoration is added unless the layout asks for it.
            if (attributes.getBoolean(0, false)) {
                addItemDecoration(ItemSpacingDecoration(context))
            }
            attributes.recycle()
        }
    }

    private fun updatePosition(position: Int) {
        // Negative positions and repeats of the current one are ignored, so selectedPosition only
        // changes when a different, valid item settles.
        if (position == selectedPosition || position < 0) {
            return
        }
        this.selectedPosition = position
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        when (state) {
            SCROLL_STATE_IDLE -> {
                // The snapped item is only certain once scrolling is idle; if the helper finds no
                // view, the last recorded position is kept.
                val view = snapHelper.findSnapView(layoutManager) ?: return
                updatePosition(linearLayoutManager.getPosition(view))
            }
        }
    }
}
