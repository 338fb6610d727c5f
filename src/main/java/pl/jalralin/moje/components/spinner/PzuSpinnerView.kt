/*
 * Dropdown spinner whose adapter is rebuilt by setItems. Item taps go through a caller callback
 * that decides whether the selection is applied, and the adapter's chevron icon flips up on open
 * and back down when the window regains focus.
 */
package pl.jalralin.moje.components.spinner

import android.content.Context
import android.util.AttributeSet
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner
import jr.ItemAdapter
import jr.SpinnerItem
import pl.jalralin.moje.R

class PzuSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.ui_spinner_style
) : AppCompatSpinner(context, attrs, defStyle, Spinner.MODE_DROPDOWN) {

    private var spinnerItems: MutableList<SpinnerItem> = mutableListOf()
    private var itemAdapter: ItemAdapter? = null

    fun setItems(items: List<SpinnerItem>, onItemSelected: (SpinnerItem) -> Boolean) {
        // Copied so later changes to the caller's list don't shift the positions the adapter
        // callback indexes.
        spinnerItems = items.toMutableList()

        itemAdapter = ItemAdapter(context, spinnerItems) {
            val result = onItemSelected(spinnerItems[it])
            // The position is selected only when the callback returns true, so the caller can veto
            // a choice.
            if (result) setSelection(it)
        }
        adapter = itemAdapter
    }

    fun selectItemByKey(key: String) {
        // Does nothing before setItems has created an adapter.
        val items = itemAdapter?.items ?: return
        setSelection(items.indexOfFirst { it.key == key })
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        if (hasWindowFocus) {
            itemAdapter?.apply {
                setIcon(R.drawable.ic_szewron_down)
                notifyDataSetChanged()
            }
        }
    }

    override fun performClick(): Boolean {
        itemAdapter?.setIcon(R.drawable.ic_szewron_up)
        itemAdapter?.notifyDataSetChanged()
        return super.performClick()
    }

}
