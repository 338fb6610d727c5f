/*
 * Draws one expandable FAQ parent row in a RecyclerView list. bind sets the icon, its
 * accessibility description and the title colour from the item's expanded flag, with no animation,
 * and then sets a click handler. A click flips that flag on the item object itself, plays the fold
 * or unfold animation on the icon, recolours the title and passes the changed item to the caller's
 * callback.
 */
package pl.jalralin.moje.feature.discounts.faq.list

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.talvibex.DiscountFaqParentListItem
import app.ui.ext.setOnClick
import resources.AnimationResources
import resources.ButtonColors
import resources.ButtonDrawables
import resources.StringResources
import pl.jalralin.moje.feature.discounts.databinding.ItemDiscountFaqParentBinding

@Keep
class DiscountFaqParentViewHolder(
    private val binding: ItemDiscountFaqParentBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Each rebind replaces the click handler, so the handler always refers to the item currently
     * shown in this row.
     */
    fun bind(model: DiscountFaqParentListItem, clickAction: (DiscountFaqParentListItem) -> Unit) {
        val context: Context = binding.root.context
        if (model.expanded) {
            binding.icon.contentDescription = context.getString(StringResources.DESCRIPTION_EXPANDED)
            binding.icon.setImageResource(ButtonDrawables.ICON_EXPANDED)
            binding.title.setTextColor(ContextCompat.getColor(context, ButtonColors.EXPANDED))
        } else {
            binding.icon.setImageResource(ButtonDrawables.ICON_COLLAPSED)
            binding.icon.contentDescription =
                context.getString(StringResources.DESCRIPTION_COLLAPSED)
            binding.title.setTextColor(ContextCompat.getColor(context, ButtonColors.COLLAPSED))
        }
        binding.title.text = model.title

        // Toggle the expanded state, animate the icon and notify the listener
        binding.root.setOnClick {
            // The flag is changed on the shared item object rather than a copy, so a later bind of
            // the same item shows the new state. The animation choice below reads the flag after
            // it has been flipped.
            model.expanded = !model.expanded
            if (model.expanded.not()) {
                foldView(context)
            } else {
                unFoldView(context)
            }
            // The callback runs after the flag and the visuals have changed, so it receives the
            // item already in its new state.
            clickAction(model)
        }
    }

    private fun foldView(context: Context) {
        val rotate: Animation = AnimationUtils.loadAnimation(context, AnimationResources.FOLD)
        binding.icon.startAnimation(rotate)
        // With fillAfter set, the icon stays in the animation's end state instead of returning to
        // its starting look.
        rotate.fillAfter = true
        binding.title.setTextColor(ContextCompat.getColor(context, ButtonColors.COLLAPSED))
    }

    private fun unFoldView(context: Context) {
        val rotate: Animation = AnimationUtils.loadAnimation(context, AnimationResources.UNFOLD)
        binding.icon.startAnimation(rotate)
        rotate.fillAfter = true
        binding.title.setTextColor(ContextCompat.getColor(context, ButtonColors.EXPANDED))
    }
}
