/*
 * Spinner of optional strings whose allowEmpty flag and drop icon come from XML. setItems may
 * prepend a null placeholder and maps adapter positions back to indices in the caller's list.
 */
package pl.jalralin.moje.components.spinner.health

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner
import resources.Styleables
import kr.HealthItemAdapter
import pl.jalralin.moje.R

class PzuHealthSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.style.PzuHealthSpinner
) : AppCompatSpinner(context, attrs, defStyle, Spinner.MODE_DROPDOWN) {

    // internals
    var spinnerItems: MutableList<String?> = mutableListOf()
    private val allowEmpty: Boolean
    private val dropIcon: Drawable?

    init {
        // XML attributes
        val array = context.obtainStyledAttributes(attrs, Styleables.HEALTH_SPINNER)
        allowEmpty = array.getBoolean(0, true)
        dropIcon = array.getDrawable(1)
        array.recycle()
    }

    fun setItems(items: List<String?>, onItemSelected: (position: Int) -> Boolean) {
        spinnerItems = items.toMutableList()
        // With more than one item and allowEmpty false, a null entry takes position 0 and shifts
        // the rest by one.
        if (items.size > 1 && !allowEmpty) {
            spinnerItems.add(0, null)
        }
        if (items.size == 1) {
            // A single item is reported at once as index 0, and the callback's result is ignored
            // here.
            onItemSelected(0)
        }
        adapter = HealthItemAdapter(context, spinnerItems, dropIcon, allowEmpty) {
            // E.g. items [A, B] become [null, A, B], and tapping position 2 finds B at index 1 in
            // items. Duplicates map to their first index.
            val result = onItemSelected(items.indexOf(spinnerItems[it]))
            if (result) setSelection(it)
        }
    }

    fun selectItem(item: String) {
        setSelection(spinnerItems.indexOf(item))
    }
}
