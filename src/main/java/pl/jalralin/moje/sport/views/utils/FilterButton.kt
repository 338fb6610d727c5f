/*
 * A horizontal layout that inflates the sport filter view into itself; setting filtersAmount
 * switches its label between a plain filter text and one showing how many filters are selected.
 */
package pl.jalralin.moje.sport.views.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ViewFilterSportBinding

class FilterButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the layout's views straight to this button.
     */
    private val binding: ViewFilterSportBinding = ViewFilterSportBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
        clipToPadding = false
    }

    /**
     * The initial 0 does not run the setter, so the label keeps its layout text until the first
     * assignment.
     */
    var filtersAmount: Int = 0
        set(value) {
            field = value
            // A value above zero, such as 3, is formatted into sport_filter_selected; zero or a
            // negative value shows the plain sport_filter text.
            binding.filterText.text = if (field > 0) {
                context.getString(R.string.sport_filter_selected, field)
            } else {
                context.getString(R.string.sport_filter)
            }
        }

}
