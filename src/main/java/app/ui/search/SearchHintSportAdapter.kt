/*
 * Provides sport search hints to a list view, keeping its own item list. getCount and getItem read
 * that list, and getView reuses row views, whose holder is stored in the view tag. Callers use
 * updateItems to replace the data and redraw once.
 */
package app.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemSearchSportHintBinding
import pl.jalralin.moje.network.model.sport.SearchHintSportModel

class SearchHintSportAdapter(context: Context) : ArrayAdapter<SearchHintSportModel>(
    context, R.layout.item_search_sport_hint, ArrayList()
) {
    private var allItems: List<SearchHintSportModel> = emptyList()
    private var items: List<SearchHintSportModel> = emptyList()

    init {
        // Auto-notify is off, so clear and addAll in setItems do not each trigger a refresh.
        setNotifyOnChange(false)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): SearchHintSportModel {
        // Throws for any position outside the current list.
        return items[position]
    }

    fun updateItems(newItems: List<SearchHintSportModel>) {
        setItems(newItems)
        notifyDataSetChanged()
    }

    /**
     * Does not notify on its own; updateItems adds the single notifyDataSetChanged call.
     */
    fun setItems(newItems: List<SearchHintSportModel>) {
        setNotifyOnChange(false)
        clear()
        allItems = newItems
        items = newItems
        // Also fills the superclass list, though getCount and getItem read items instead.
        addAll(newItems)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val viewHolder: SearchHintHolder
        val view: View

        if (convertView == null) {
            val binding = ItemSearchSportHintBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = SearchHintHolder(binding)
            view = binding.root
            view.tag = viewHolder
        } else {
            // Relies on every recycled view having been created above with a SearchHintHolder tag;
            // any other view makes this cast throw.
            viewHolder = convertView.tag as SearchHintHolder
            view = convertView
        }

        viewHolder.bind(item)
        return view
    }

    inner class SearchHintHolder(private val view: ItemSearchSportHintBinding) {

        fun bind(searchHint: SearchHintSportModel) {
            view.textView1.text = searchHint.name
        }
    }
}
