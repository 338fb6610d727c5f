/*
 * Renders a spinner of optional strings. It inflates a fresh binding for each closed view and each
 * dropdown row, and passes row taps on by position through onItemClick.
 */
package adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuEmptySpinnerBinding
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuEmptySpinnerDropdownItemBinding
import spinneradapter.onDropDownItemClick

/**
 * Adapter of PzuEmptySpinnerView. A null item is the placeholder of "nothing chosen yet": the
 * closed spinner shows it empty, and the dropdown shows it only when [emptyItemVisible].
 */
class EmptySpinnerAdapter(
    context: Context,
    private val items: List<String?>,
    private val emptyDrawable: Drawable?,
    private val emptyItemVisible: Boolean,
    private val onItemClick: (Int) -> Unit
) : ArrayAdapter<String?>(context, 0, items) {

    /**
     * convertView is ignored, so every call inflates a new view, and the icon is always
     * emptyDrawable whatever the item.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ComponentPzuEmptySpinnerBinding.inflate(LayoutInflater.from(context), parent, false)
        // orEmpty turns the null placeholder into an empty string, so the message is blank rather
        // than "null".
        binding.message.text = items[position].orEmpty()
        binding.icon.setImageDrawable(emptyDrawable)
        return binding.root
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ComponentPzuEmptySpinnerDropdownItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val item = items[position]
        binding.label.text = item.orEmpty()
        // The placeholder's container is hidden unless emptyItemVisible is set. For example, items
        // [null, "A"] with the flag false show only "A", yet the hidden row still takes position
        // 0.
        binding.container.isVisible = item != null || emptyItemVisible
        // The handler gets the adapter position, which still counts the hidden placeholder, so a
        // tap on "A" above reports 1.
        binding.root.onDropDownItemClick(position, onItemClick)
        return binding.root
    }
}
