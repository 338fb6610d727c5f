package pl.jalralin.moje.feature.discounts.faq.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.talvibex.TalviBexParentListItem
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.feature.discounts.databinding.ItemTalviBexParentBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class TalviBexParentRenderer(
    private val context: Context,
    private val clickAction: (TalviBexParentListItem) -> Unit
) :
    ViewRenderer<TalviBexParentViewHolder> {

    override fun bindView(model: ListItem, viewHolder: TalviBexParentViewHolder) {
        // The cast throws ClassCastException if a model other than TalviBexParentListItem
        // reaches this renderer.
        viewHolder.bind(model as TalviBexParentListItem, clickAction)
    }

    /**
     * The view is inflated with the parent for layout params, but not attached; RecyclerView
     * attaches it.
     */
    override fun createViewHolder(parent: ViewGroup) =
        TalviBexParentViewHolder(
            ItemTalviBexParentBinding.inflate(
                LayoutInflater.from(context),
                parent, false
            )
        )

    /**
     * This class pairs the renderer with TalviBexParentListItem models.
     */
    override val modelClass: KClass<TalviBexParentListItem> get() = TalviBexParentListItem::class
}
