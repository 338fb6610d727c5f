/*
 * Draws a pinned header over a RecyclerView once adapter position 0 no longer sits in the top
 * slot. On every onDrawOver it inflates and binds a fresh header view and measures it against the
 * parent width. It then looks for the visible child crossing the header's bottom edge. If that
 * child is at the header adapter position, the header is drawn shifted up, so it looks pushed.
 * Otherwise it is drawn at the top. The measured height is kept for HeaderTapListener's hit test.
 */
package sticky.header

import android.graphics.Canvas
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setVisible
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemHealthStickyHeaderBinding

class StickyHeaderItemDecoration(
    private val headerText: String,
    private val subtitle: String? = null,
    private val subtitleColor: Int = R.color.text1,
    private val subtitleStyle: Int = Typeface.NORMAL,
    private val historyText: String? = null,
    private val historyVisible: Boolean = false,
) : RecyclerView.ItemDecoration() {

    private lateinit var binding: ItemHealthStickyHeaderBinding

    /**
     * Stays 0 until the first header draw, so taps are compared against 0 before then. After that
     * it is refreshed on every draw pass.
     */
    private var headerHeight = 0

    fun getHeaderHeight(): Int = headerHeight

    // Adapter position treated as the sticky header item
    private val headerViewType: Int
        get() = 1

    private fun drawHeaderAtTop(
        c: Canvas,
        header: View
    ) {
        c.save()
        c.translate(0f, 0f)
        header.draw(c)
        c.restore()
    }

    private fun measureAndLayoutHeader(
        parent: ViewGroup,
        headerView: View
    ) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // The width is the exact parent width less padding. The height is unspecified, so the
        // header takes its natural height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            headerView.layoutParams?.width ?: 0,
        )
        val childHeight = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            headerView.layoutParams?.height ?: 0,
        )
        headerView.measure(childWidth, childHeight)
        headerHeight = headerView.measuredHeight
        // Laying the header out at the origin makes its bottom equal its height, which onDrawOver
        // passes in as the sticky bottom line.
        headerView.layout(0, 0, headerView.measuredWidth, headerHeight)
    }

    private fun findStickyHeaderChild(
        parent: RecyclerView,
        stickyBottom: Int,
        headerViewType: Int,
    ): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The child at the header adapter position, unless it is the second visible child, has
            // its bottom shifted by the header height minus its own height. For example, a header
            // of 120 and a child of 80 give +40.
            val offset = if (headerViewType != i && isHeaderViewType(parent.getChildAdapterPosition(child))) {
                headerHeight - child.height
            } else 0

            val childBottom = if (child.top > 0) {
                child.bottom + offset
            } else child.bottom
            // Returns the first child that spans the line: with stickyBottom 120, a child from top
            // 100 to bottom 200 is returned.
            if (childBottom > stickyBottom && child.top <= stickyBottom) {
                return child
            }
        }
        return null
    }

    private fun createHeaderView(parent: RecyclerView): View {
        binding = ItemHealthStickyHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        binding.root.setBackgroundResource(R.color.background_shape)
        binding.textView2.text = headerText

        // A null or blank subtitle hides the subtitle view entirely.
        if (subtitle != null && !subtitle.isBlank()) {
            binding.textView1.text = subtitle
            binding.textView1.visibility = View.VISIBLE
        } else {
            binding.textView1.visibility = View.GONE
        }

        // subtitleColor must be a color resource id, because it is resolved through the context
        // rather than used as a raw ARGB value.
        binding.textView1.setTextColor(ContextCompat.getColor(binding.root.context, subtitleColor))
        binding.textView1.setTypeface(null, subtitleStyle)

        binding.historyTextView.setVisible(historyVisible)
        // Visibility follows historyVisible alone. A null or blank historyText leaves the layout's
        // own text in place.
        if (historyText != null && !historyText.isBlank()) {
            binding.historyTextView.text = historyText
        }
        return binding.root
    }

    private fun isHeaderViewType(childAdapterPosition: Int) = childAdapterPosition == headerViewType

    override fun onDrawOver(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.onDrawOver(c, parent, state)

        /* First child from a visible children list getChildAdapterPosition is actually
    absolute adapter index. */
        parent.getChildAt(0)?.let {
            val topChildPosition = parent.getChildAdapterPosition(it)
            if (topChildPosition != RecyclerView.NO_POSITION && topChildPosition != 0) { /* RecyclerView.NO_POSITION = -1 */
                // A new header view is inflated on each draw pass. This replaces binding and
                // updates headerHeight before the contact search.
                val headerView = createHeaderView(parent)
                measureAndLayoutHeader(parent, headerView)
                val childInContact = findStickyHeaderChild(parent, headerView.bottom, headerViewType)
                // Only a contact child at the header adapter position pushes the header. Any other
                // contact child leaves the header pinned at the top.
                if (childInContact != null && isHeaderViewType(parent.getChildAdapterPosition(childInContact))) {
                    drawPushedHeader(c, headerView, childInContact)
                    return
                }
                drawHeaderAtTop(c, headerView)
            }
        }
    }

    private fun drawPushedHeader(
        c: Canvas,
        header: View,
        contactPoint: View,
    ) {
        c.save()
        // Shifts the header so its bottom meets the contact child's top: a top of 90 with a header
        // height of 120 moves it up by 30.
        c.translate(0f, (contactPoint.top - header.height).toFloat())
        header.draw(c)
        c.restore()
    }
}
