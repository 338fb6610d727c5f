package spinneradapter

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.annotation.DrawableRes
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuSpinnerBinding
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuSpinnerDropdownItemBinding
import resources.ButtonDrawables

/**
 * Adapter of PzuSpinnerView: the closed spinner shows the chosen label with the arrow [drawable],
 * the dropdown one row a label. A tapped row goes to [onItemClick], which decides on the selection.
 */
class SpinnerAdapter(
    context: Context,
    val items: List<OptionValue>,
    private val onItemClick: (Int) -> Unit
) : ArrayAdapter<OptionValue>(context, 0, items) {

    @DrawableRes
    var drawable: Int = ButtonDrawables.spinnerCollapsed

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ComponentPzuSpinnerBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.message.text = items[position].label
        binding.icon.setImageResource(drawable)
        return binding.root
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ComponentPzuSpinnerDropdownItemBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.label.text = items[position].label
        binding.root.onDropDownItemClick(position, onItemClick)
        return binding.root
    }
}

/**
 * The row takes the tap from the spinner's popup list, so the popup, which would close on its own
 * list click, is closed here with a back key, as the back button closes it.
 */
fun View.onDropDownItemClick(position: Int, onItemClick: (Int) -> Unit) = setOnClickListener {
    onItemClick(position)
    rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
}
