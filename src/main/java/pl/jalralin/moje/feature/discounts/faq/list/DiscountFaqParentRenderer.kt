/*
 * Renders FAQ parent rows: createViewHolder inflates the parent item's binding, and bindView
 * passes each item, with the click callback given at construction, to the view holder, so clicks
 * reach the renderer's creator.
 */
package pl.jalralin.moje.feature.discounts.faq.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.talvibex.DiscountFaqParentListItem
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.feature.discounts.databinding.ItemDiscountFaqParentBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class DiscountFaqParentRenderer(
    private val context: Context,
    private val clickAction: (DiscountFaqParentListItem) -> Unit
) :
    ViewRenderer<DiscountFaqParentViewHolder> {

    override fun bindView(model: ListItem, viewHolder: DiscountFaqParentViewHolder) {
        // The cast throws ClassCastException if any other ListItem reaches this renderer;
        // modelClass names the only type it expects.
        viewHolder.bind(model as DiscountFaqParentListItem, clickAction)
    }

    override fun createViewHolder(parent: ViewGroup) =
        DiscountFaqParentViewHolder(
            ItemDiscountFaqParentBinding.inflate(
                LayoutInflater.from(context),
                parent, false
            )
        )

    override val modelClass: KClass<DiscountFaqParentListItem> get() = DiscountFaqParentListItem::class
}
