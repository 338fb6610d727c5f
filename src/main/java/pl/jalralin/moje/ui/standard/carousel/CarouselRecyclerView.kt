/*
 * Horizontal carousel built on RecyclerView. initCarousel attaches a scaling layout manager, a
 * LinearSnapHelper and an item decoration, and it needs to run before the adapter setters. Those
 * setters jump to a start position, then on the next frame snap that item to the centre.
 * currentPosition tracks the selected item and is updated on jumps and whenever scrolling settles;
 * the listener hears about position changes and completed centring.
 */
package pl.jalralin.moje.ui.standard.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import decoration.CarouselItemDecoration
import pl.jalralin.moje.ui.standard.carousel.manager.PzuCarouselLayoutManager
import renderer.RendererAdapter2

class CarouselRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    /**
     * Starts at 0, so an initial selection of position 0 does not notify the listener.
     */
    var currentPosition: Int = 0
        private set

    var listener: CarouselListener? = null

    private val layoutManager = PzuCarouselLayoutManager(context)
    private val snapHelper = androidx.recyclerview.widget.LinearSnapHelper()

    fun initCarousel() {
        setLayoutManager(layoutManager)
        snapHelper.attachToRecyclerView(this)
        addItemDecoration(CarouselItemDecoration(context))
    }

    private fun scrollAndCenter(position: Int) {
        layoutManager.scrollToPosition(position)
        updateCurrentPosition(position)
        // Deferred with post because the scroll only takes effect at the next layout; before that,
        // findViewByPosition would return null.
        post { centerViewAt(this, position) }
    }

    // Scrolls the view at the given position into the snapped position and notifies the listener
    private fun centerViewAt(
        recyclerView: CarouselRecyclerView,
        position: Int,
    ) {
        val centralView = recyclerView.layoutManager.findViewByPosition(position) ?: return

        recyclerView.snapHelper.calculateDistanceToFinalSnap(
            recyclerView.layoutManager,
            centralView
        )?.also {
            // onCentered is still called when the view is already snapped, but not when the view
            // was not found.
            if (it[0] != 0 || it[1] != 0) {
                recyclerView.scrollBy(
                    it[0],
                    it[1]
                )
            }

            recyclerView.listener?.onCentered()
        }
    }

    private fun updateCurrentPosition(newPosition: Int) {
        val hasChanged = newPosition != currentPosition
        // Negative positions such as RecyclerView.NO_POSITION are ignored.
        val isNotInvalid = newPosition >= 0
        if (hasChanged && isNotInvalid) {
            currentPosition = newPosition
            listener?.onPositionSelected(newPosition)
        }
    }

    fun setAdapterAndCenter(adapter: RendererAdapter2, adapterPosition: Int) {
        setAdapter(adapter)
        scrollAndCenter(adapterPosition)
    }

    fun setAdapterAndCenterOnItem(adapter: RendererAdapter2, itemPosition: Int?) {
        setAdapter(adapter)

        val preScrollPosition = (adapter.itemCount / 2).let {
            var position = it
            if (itemPosition != null) {
                // Example: with itemCount 1000, realItemCount 3 and itemPosition 1, the start is
                // 500, it steps to 501 (the first multiple of 3), and adding 1 gives 502. With a
                // null itemPosition the middle, 500, is used.
                while (position % adapter.realItemCount != 0) {
                    position++
                }
                position += itemPosition
            }
            position
        }

        scrollAndCenter(preScrollPosition)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Once scrolling stops, the snapped view's position becomes the current one.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            getSelectedView()
                ?.apply { updateCurrentPosition(this@CarouselRecyclerView.layoutManager.getPosition(this)) }
                ?: return
        }
    }

    fun getSelectedView(): View? = snapHelper.findSnapView(layoutManager)

    interface CarouselListener {
        fun onPositionSelected(position: Int)
        fun onCentered()
    }
}
