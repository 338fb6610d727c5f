/*
 * Renders FAQ question rows. It inflates a DiscountFaqParentViewHolder per row, and on each bind
 * it passes the holder the model and the screen's clickAction. The holder flips the model's
 * expanded flag before invoking that action.
 */
package pl.jalralin.moje.views.discount.faq.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.Keep

import ls.DiscountFaqParentBinding

import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.common.recyclerview.ViewRenderer

import yy.FaqParentModel

@Keep
class DiscountFaqParentRenderer(
    private val context: Context,
    private val clickAction: (FaqParentModel) -> Unit
) : ViewRenderer<DiscountFaqParentViewHolder> {
    override val modelClass get() = FaqParentModel::class

    /**
     * attachToRoot is false so that the RecyclerView attaches the inflated row itself.
     */
    override fun createViewHolder(parent: ViewGroup) = LayoutInflater.from(context).run {
        DiscountFaqParentBinding.inflate(this, parent, false).run {
            DiscountFaqParentViewHolder(this)
        }
    }

    override fun bindView(model: ItemModel, viewHolder: DiscountFaqParentViewHolder) {
        // The cast assumes only FaqParentModel items reach this renderer, matching modelClass. Any
        // other type throws ClassCastException.
        viewHolder.bind(model as FaqParentModel, clickAction)
    }
}
