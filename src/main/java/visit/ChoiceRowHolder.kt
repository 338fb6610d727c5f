package visit

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import list.ListItem
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemVisitFilterCheckboxBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import kotlin.reflect.KClass

/** A row of the visit choosers' lists (services, places, specializations, facilities): a name, tapped to choose it. */
class ChoiceRowHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_visit_choice, parent, false)) {

    fun bind(text: String, onClick: () -> Unit) {
        (itemView as TextView).text = text
        itemView.setOnClickListener { onClick() }
    }
}

/** A chooser row's item: equal items are the same row. */
interface ChoiceItem : ListItem {
    override fun areItemsTheSame(newItem: ListItem) = this == newItem
    override fun areContentsTheSame(newItem: ListItem) = this == newItem
}

/** Renders chooser rows of one item class: the item's text, tapped to choose it. */
open class ChoiceRenderer<T : ChoiceItem>(
    override val modelClass: KClass<T>,
    private val text: (T) -> String,
    private val onSelected: (T) -> Unit,
) : ViewRenderer<ChoiceRowHolder> {
    override fun createViewHolder(parent: ViewGroup) = ChoiceRowHolder(parent)
    override fun bindView(model: ListItem, viewHolder: ChoiceRowHolder) {
        @Suppress("UNCHECKED_CAST") val item = model as T
        viewHolder.bind(text(item)) { onSelected(item) }
    }
}

/** Renders ticked-or-not rows of one item class (checked tells a row's state); ticking reports the item and its new state. */
open class CheckRenderer<T : ListItem>(
    private val context: Context,
    override val modelClass: KClass<T>,
    private val text: (T) -> String,
    private val checked: (T) -> Boolean,
    private val onToggle: (T, Boolean) -> Unit,
) : ViewRenderer<CheckRenderer.Holder> {

    class Holder(val binding: ItemVisitFilterCheckboxBinding) : RecyclerView.ViewHolder(binding.root)

    override fun createViewHolder(parent: ViewGroup) =
        Holder(ItemVisitFilterCheckboxBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun bindView(model: ListItem, viewHolder: Holder) = with(viewHolder.binding.filterCheckBox) {
        @Suppress("UNCHECKED_CAST") val item = model as T
        setOnCheckedChangeListener(null)
        text = text(item)
        isChecked = checked(item)
        setOnCheckedChangeListener { _, isOn -> onToggle(item, isOn) }
    }
}
