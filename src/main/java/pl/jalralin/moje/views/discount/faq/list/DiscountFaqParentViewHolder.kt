/*
 * Holds an FAQ question row: bind draws the arrow and the title colour from the model's expanded
 * flag and installs a tap handler. The tap handler flips the flag, runs the matching arrow
 * rotation and only then passes the model to the callback. Because of this order, the callback
 * always sees the new state.
 */
package pl.jalralin.moje.views.discount.faq.list

import android.content.Context
import android.view.animation.AnimationUtils

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.ui.ext.setOnClick

import ls.DiscountFaqParentBinding

import pl.jalralin.moje.R

import yy.FaqParentModel

@Keep
class DiscountFaqParentViewHolder(private val binding: DiscountFaqParentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun foldView(context: Context) {
        AnimationUtils.loadAnimation(context, R.anim.rotate_from_180_to_0).apply {
            binding.arrowIcon.startAnimation(this)
            // Keeps the arrow at the animation's end rotation instead of snapping back.
            setFillAfter(true)
        }
        binding.title.setTextColor(ContextCompat.getColor(context, R.color.pzuGreyText))
    }

    fun unFoldView(context: Context) {
        AnimationUtils.loadAnimation(context, R.anim.rotate_from_0_to_180).apply {
            binding.arrowIcon.startAnimation(this)
            setFillAfter(true)
        }
        binding.title.setTextColor(ContextCompat.getColor(context, R.color.pzuDarkBlueTitle))
    }

    fun bind(model: FaqParentModel, clickAction: (FaqParentModel) -> Unit) {
        val context = binding.root.context
        // Rebinding restores the look from the flag alone, with no animation.
        if (model.expanded) {
            binding.arrowIcon.contentDescription = context.getString(R.string.content_description_fold)
            binding.arrowIcon.setImageResource(R.drawable.ic_szewron_up)
            binding.title.setTextColor(ContextCompat.getColor(context, R.color.pzuDarkBlueTitle))
        } else {
            binding.arrowIcon.setImageResource(R.drawable.ic_szewron_down)
            binding.arrowIcon.contentDescription = context.getString(R.string.content_description_expand)
            binding.title.setTextColor(ContextCompat.getColor(context, R.color.pzuGreyText))
        }
        binding.title.text = model.title
        binding.root.setOnClick {
            // The flag is changed on the model itself, so the adapter's copy keeps this state for
            // later binds.
            model.expanded = !model.expanded
            if (!model.expanded)
                foldView(context)
            else
                unFoldView(context)
            clickAction(model)
        }
    }
}
