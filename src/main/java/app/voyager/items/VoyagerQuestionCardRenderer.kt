/*
 * Inflates the question card layout and binds question card items to their view holders, passing
 * each answer change to the listener given at construction. modelClass names the item type this
 * renderer is meant to receive.
 */
package app.voyager.items

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerQuestionCardBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class VoyagerQuestionCardRenderer(
    private val context: Context,
    private val listener: (VoyagerQuestionCardListItem) -> Unit
) : ViewRenderer<VoyagerQuestionCardViewHolder> {

    override val modelClass: KClass<*> get() = VoyagerQuestionCardListItem::class

    override fun createViewHolder(parent: ViewGroup): VoyagerQuestionCardViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = ItemVoyagerQuestionCardBinding.inflate(LayoutInflater.from(context), parent, false)
        return VoyagerQuestionCardViewHolder(view)
    }

    fun bind(model: ListItem, viewHolder: VoyagerQuestionCardViewHolder) {
        // The cast throws if an item of another class reaches this renderer, so only items
        // matching modelClass may be bound here.
        viewHolder.bind(model as VoyagerQuestionCardListItem, listener)
    }

    override fun bindView(model: ListItem, viewHolder: VoyagerQuestionCardViewHolder) {
        bind(model, viewHolder)
    }
}
