/*
 * A horizontal carousel that snaps the nearest item to the middle and reports where it rests. The
 * init block wires the custom layout manager, a LinearSnapHelper and a decoration. Both setAdapter
 * methods jump to a position and record it as current, then on the next frame nudge that item onto
 * the snap point. When a user scroll settles, the snapped view's position becomes the new
 * currentPosition. The listener hears about each change of position and each finished centering.
 */
package pl.jalralin.moje.common.carousel

import adapters.CarouselAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import decorations.CarouselDecoration
import pl.jalralin.moje.common.carousel.manager.PzuCarouselLayoutManager

class CarouselRecyclerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val layoutManager: PzuCarouselLayoutManager
    private val snapHelper = LinearSnapHelper()

    /**
     * Changed only through updateCurrentPosition, so listener calls and this value stay in step.
     */
    var currentPosition = 0
        private set

    var listener: CarouselListener? = null

    init {
        layoutManager = PzuCarouselLayoutManager(context)
        setLayoutManager(layoutManager)
        snapHelper.attachToRecyclerView(this)
        addItemDecoration(CarouselDecoration(context))
    }

    fun setAdapterAndScroll(adapter: CarouselAdapter, position: Int) {
        this.adapter = adapter
        scrollToPositionCentered(position)
    }

    fun setAdapterAndCenter(adapter: CarouselAdapter, itemPosition: Int?) {
        this.adapter = adapter
        // Starts from the middle of the adapter's range, moves up to the next multiple of the real
        // item count, then adds the wanted item. With itemCount 1000 and 3 real items, 500 becomes
        // 501, and itemPosition 2 gives 503. A real count of zero would make the modulo throw
        // ArithmeticException.
        var testPosition = adapter.itemCount / 2
        if (itemPosition != null) {
            while (testPosition % adapter.getRealItemCount() != 0) testPosition++
            testPosition += itemPosition
        }
        scrollToPositionCentered(testPosition)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Reads the position only once motion has stopped, so the snapped view is the one that
        // ends up in the middle.
        if (state == SCROLL_STATE_IDLE) {
            val view = selectedView ?: return
            updateCurrentPosition(layoutManager.getPosition(view))
        }
    }

    val selectedView: View?
        get() = snapHelper.findSnapView(layoutManager)

    private fun scrollToPositionCentered(position: Int) {
        // scrollToPosition only brings the item into view without centering it. The post waits for
        // layout, so findViewByPosition can find the child.
        layoutManager.scrollToPosition(position)
        updateCurrentPosition(position)
        post { centerViewAt(this, position) }
    }

    private fun centerViewAt(carousel: CarouselRecyclerView, position: Int) {
        // If the child is not laid out yet or no snap distance exists, nothing scrolls and
        // onItemCentered is not called.
        val view = carousel.layoutManager.findViewByPosition(position) ?: return
        val offset = carousel.snapHelper.calculateDistanceToFinalSnap(carousel.layoutManager, view) ?: return
        if (offset[0] != 0 || offset[1] != 0) carousel.scrollBy(offset[0], offset[1])
        carousel.listener?.onItemCentered()
    }

    private fun updateCurrentPosition(position: Int) {
        // Skips repeats and negative positions, such as the -1 returned for a view with no adapter
        // position.
        if (position != currentPosition && position >= 0) {
            currentPosition = position
            listener?.onPositionChanged(position)
        }
    }

    interface CarouselListener {
        fun onPositionChanged(position: Int)
        fun onItemCentered()
    }
}
