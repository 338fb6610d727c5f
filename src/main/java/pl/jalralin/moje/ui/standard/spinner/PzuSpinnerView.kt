/*
 * Wraps a dropdown spinner over a list of option values. setItems builds an adapter whose row
 * callback can veto a selection, and the spinner keeps its own copy of the items for
 * getSelectedItem. On click the adapter's drawable switches to the expanded one, and it switches
 * back to collapsed when the window regains focus; each switch is followed by notifyDataSetChanged
 * so the rows redraw.
 */
package pl.jalralin.moje.ui.standard.spinner

import android.content.Context
import android.util.AttributeSet
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner
import resources.AttrResources
import resources.ButtonDrawables
import spinneradapter.OptionValue
import spinneradapter.SpinnerAdapter

class PzuSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = AttrResources.spinnerStyle
) : AppCompatSpinner(context, attrs, defStyle, Spinner.MODE_DROPDOWN) {

    private var adapter: SpinnerAdapter? = null
    private var items: MutableList<OptionValue> = mutableListOf()

    override fun getSelectedItem(): OptionValue? {
        // Looks up the current position in the stored items and returns null when the position is
        // outside the list, such as -1 when nothing is selected.
        return items.getOrNull(selectedItemPosition)
    }

    fun setItems(items: List<OptionValue>, onItemSelected: ((OptionValue) -> Boolean)? = null) {

        this.items = items.toMutableList()

        this.adapter =
            SpinnerAdapter(context, this.items) { position ->
                val item = this.items[position]
                // A null callback compares as not false, so the row is selected; only an explicit
                // false from the callback leaves the selection unchanged.
                if (onItemSelected?.invoke(item) != false) {
                    setSelection(position)
                }
            }

        super.setAdapter(this.adapter)
    }

    fun selectByKey(key: String) {

        // Returns without changing the selection only when setItems has not yet created an
        // adapter.
        val selectedIndex = adapter?.items?.indexOfFirst { it.key == key } ?: return
        setSelection(selectedIndex)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        if (hasWindowFocus) {
            adapter?.let {
                it.drawable = ButtonDrawables.spinnerCollapsed
                it.notifyDataSetChanged()
            }
        }
    }

    override fun performClick(): Boolean {
        adapter?.let {
            it.drawable = ButtonDrawables.spinnerExpanded
            it.notifyDataSetChanged()
        }
        return super.performClick()
    }
}
