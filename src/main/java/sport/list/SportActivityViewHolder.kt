/*
 * Fills an activity row with its name, facility and liked state, and wires three click targets to
 * the callbacks supplied for that item.
 */
package sport.list

import androidx.recyclerview.widget.RecyclerView
import app.sport.model.SportUserActivity
import app.ui.ext.setOnClick
import pl.jalralin.moje.databinding.ItemSportActivityBinding

class SportActivityViewHolder(private val binding: ItemSportActivityBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        sportUserActivity: SportUserActivity,
        generateOnClickListener: (SportUserActivity) -> Unit,
        showActivityDetails: (SportUserActivity) -> Unit,
        onLikeClickListener: (SportUserActivity) -> Unit,
    ) {
        binding.title.text = sportUserActivity.activityName
        binding.subtitle.text = sportUserActivity.facilityName
        binding.heart.isActivated = sportUserActivity.isLiked

        binding.generateCode.setOnClick { generateOnClickListener(sportUserActivity) }
        // The view's activated flag and the model's isLiked are flipped separately. They stay in
        // step only because the view was set from the model just above. The callback then sees the
        // toggled value: an unliked item arrives with isLiked true.
        binding.heart.setOnClick {
            binding.heart.isActivated = !binding.heart.isActivated
            sportUserActivity.isLiked = !sportUserActivity.isLiked
            onLikeClickListener(sportUserActivity)
        }
        // Each lambda captures the item passed to this bind call.
        binding.root.setOnClick { showActivityDetails(sportUserActivity) }
    }
}
