/*
 * Binds one sport activity list entry to an inflated ItemSportActivityBinding layout. setupView
 * picks a setup routine by the item's runtime type, and each routine fills the location line,
 * badge and heart state and attaches a heart click handler; the generate-code button is wired
 * afterwards. Heart and generate clicks go to listeners stored by the two setters. Those listeners
 * are read only when a click happens, so the setters may run before or after setupView.
 */
package pl.jalralin.moje.sport.components.sportactivity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ext.setOnClick
import listeners.ClickAction
import listeners.ClickListener
import app.mapping.buildInfoText
import pl.jalralin.moje.databinding.ItemSportActivityBinding
import app.sport.model.SportActivity
import app.sport.model.SportActivityItem
import app.sport.model.SportLikeActivity
import app.sport.model.SportUserActivity
import text.StringUtils

class SportActivityItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout itself.
     */
    private val binding: ItemSportActivityBinding = ItemSportActivityBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * Both listeners stay null until set, and a click before that is dropped by the safe call.
     */
    private var generateClickListener: ClickAction? = null
    private var likeClickListener: ClickListener<SportActivityItem>? = null

    private fun setupActivityView(item: SportUserActivity) {
        binding.localization.visibility = View.VISIBLE
        binding.localization.text = item.facilityName
        binding.heart.isActivated = item.isLiked

        binding.badge.text = item.activityName
        binding.heart.setOnClick { onActivityHeartClick(item) }
    }

    private fun setupDetailsView(item: SportActivity) {
        val infoText = item.buildInfoText(binding.localization.context)
        // Hide the line when there is nothing to show
        binding.localization.visibility =
            if (!StringUtils.isBlank(infoText)) View.VISIBLE else View.GONE
        binding.localization.text = infoText

        binding.heart.isActivated = item.isLiked

        binding.badge.text = item.activityName
        binding.heart.setOnClick { onDetailsHeartClick(item) }
    }

    private fun setupFavoriteView(item: SportLikeActivity) {
        binding.localization.visibility = View.VISIBLE
        binding.localization.text = item.facilityName
        binding.heart.isActivated = item.isLiked

        binding.badge.text = item.activityName
        binding.heart.setOnClick { onFavoriteHeartClick(item) }
    }

    private fun onGenerateClick() {
        generateClickListener?.invoke()
    }

    private fun onActivityHeartClick(item: SportUserActivity) {
        // Toggle the heart and store the new like state on the item
        binding.heart.isActivated = !binding.heart.isActivated
        item.isLiked = binding.heart.isActivated
        likeClickListener?.invoke(item)
    }

    private fun onDetailsHeartClick(item: SportActivity) {
        // Leaves the heart and item.isLiked untouched and only notifies the listener, unlike the
        // other two heart handlers.
        likeClickListener?.invoke(item)
    }

    /**
     * Same toggle-and-store steps as onActivityHeartClick, so the listener receives the item
     * already carrying its new like state.
     */
    private fun onFavoriteHeartClick(item: SportLikeActivity) {
        binding.heart.isActivated = !binding.heart.isActivated
        item.isLiked = binding.heart.isActivated
        likeClickListener?.invoke(item)
    }

    fun setGenerateClickListener(listener: ClickAction) {
        generateClickListener = listener
    }

    fun setLikeClickListener(listener: ClickListener<SportActivityItem>) {
        likeClickListener = listener
    }

    fun setupView(item: SportActivityItem?) {
        // A null item returns before any binding, so the view keeps whatever it showed before.
        if (item == null) return

        // Branches are tried in order, and an item matching none of them still gets the generate
        // click handler below.
        when (item) {
            is SportUserActivity -> setupActivityView(item)
            is SportActivity -> setupDetailsView(item)
            is SportLikeActivity -> setupFavoriteView(item)
        }

        binding.generateCode.setOnClick { onGenerateClick() }
    }
}
