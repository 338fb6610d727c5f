/*
 * Drop-down spinner that shows strings through EmptySpinnerAdapter, sometimes with a null entry at
 * index 0, and reports each pick as an index into the caller's own list. The caller's callback
 * decides whether the pick becomes the shown selection.
 */
package pl.jalralin.moje.ui.standard.spinner.empty

import adapters.EmptySpinnerAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner
import resources.Attrs
import resources.Styleables

class PzuEmptySpinnerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = Attrs.pzuEmptySpinnerViewStyle) :
    AppCompatSpinner(context, attrs, defStyle, Spinner.MODE_DROPDOWN) {

    /**
     * Holds the adapter's entries, which can be shifted by one from the caller's list when the
     * null entry is added.
     */
    var spinnerItems: MutableList<String?> = mutableListOf()
    private val emptyItemVisible: Boolean
    private val emptyDrawable: Drawable?

    init {
        val array = context.obtainStyledAttributes(attrs, Styleables.pzuEmptySpinnerView)
        // Reads true when the attribute is not set.
        emptyItemVisible = array.getBoolean(Styleables.pzuEmptySpinnerViewEmptyItemVisible, true)
        emptyDrawable = array.getDrawable(Styleables.pzuEmptySpinnerViewEmptyDrawable)
        array.recycle()
    }

    fun setItems(items: List<String>, onItemSelected: (Int) -> Boolean) {
        spinnerItems = items.toMutableList()

        // For items ["A","B"] with the flag false, spinnerItems becomes [null,"A","B"].
        if (items.size > 1 && !emptyItemVisible) {
            spinnerItems.add(index = 0, element = null)
        }

        // A single item is reported as picked at once, with no user action.
        if (items.size == 1) {
            onItemSelected.invoke(0)
        }

        adapter = EmptySpinnerAdapter(context, spinnerItems, emptyDrawable, emptyItemVisible) {
            // Maps an adapter position back to the caller's list: position 2 in [null,"A","B"]
            // gives items.indexOf("B") = 1. With duplicate strings, indexOf returns the first
            // match.
            if (onItemSelected.invoke(items.indexOf(spinnerItems[it]))) {
                setSelection(it)
            }
        }
    }

    /**
     * Looks up the position in spinnerItems, so any null entry at index 0 is counted.
     */
    fun selectItem(item: String) {
        setSelection(spinnerItems.indexOf(item))
    }
}
