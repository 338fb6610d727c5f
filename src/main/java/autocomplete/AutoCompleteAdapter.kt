package autocomplete

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuEditTextHintDropdownItemBinding

/**
 * Suggestions of PzuEditText's auto-complete input. The hints come ready from the caller (who asks
 * for them with the typed text), so the filter passes them all on unfiltered.
 */
class AutoCompleteAdapter(context: Context) : ArrayAdapter<String>(context, 0) {
    private var hints: List<String> = emptyList()

    fun updateHints(hints: List<String>, notify: Boolean) {
        this.hints = hints
        setNotifyOnChange(false)
        clear()
        addAll(hints)
        if (notify) notifyDataSetChanged()
    }

    fun reset() = updateHints(emptyList(), true)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ComponentPzuEditTextHintDropdownItemBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.hint.text = getItem(position)
        return binding.root
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) =
            FilterResults().apply { values = hints; count = hints.size }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) = notifyDataSetChanged()
    }
}
