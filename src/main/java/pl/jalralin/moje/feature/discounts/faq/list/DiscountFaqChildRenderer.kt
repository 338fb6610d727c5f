/*
 * Builds view holders for FAQ child rows from the child item layout; modelClass names the list
 * item type this renderer is declared for.
 */
package pl.jalralin.moje.feature.discounts.faq.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.talvibex.DiscountFaqChildListItem
import kotlin.reflect.KClass
import pl.jalralin.moje.feature.discounts.databinding.ItemDiscountFaqChildBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultRenderer

@Keep
class DiscountFaqChildRenderer(private val context: Context) :
    DefaultRenderer<DiscountFaqChildListItem, DiscountFaqChildViewHolder>(context) {
    override fun getViewHolder(parent: ViewGroup): DiscountFaqChildViewHolder {
        // attachToParent is false because the RecyclerView attaches the row itself, and attaching
        // it here too would add the view twice.
        val binding = ItemDiscountFaqChildBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return DiscountFaqChildViewHolder(binding)
    }

    override val modelClass: KClass<DiscountFaqChildListItem> get() = DiscountFaqChildListItem::class
}
