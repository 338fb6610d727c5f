/*
 * Rebuilds a row of CircleButtonView children from a CircleButtonsListItem each time the holder is
 * bound.
 */
package pl.jalralin.moje.health.views.list

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemHealthTopButtonsBinding
import pl.jalralin.moje.ui.standard.circlebutton.CircleButtonView
import android.view.View

@Keep
class CircleButtonsViewHolder(private val binding: ItemHealthTopButtonsBinding) :
  RecyclerView.ViewHolder(binding.root) {

  fun bind(model: CircleButtonsListItem) {
    // Holders are reused, so the layout is cleared first; otherwise buttons from the previous
    // model would stay and the new ones would be added after them.
    binding.linearLayout.removeAllViews()
    model.buttons.take(3).forEachIndexed { index, circleItem ->
      val view = CircleButtonView(binding.linearLayout.context).apply {
        // After take(3) the index runs from 0 to 2, so each button gets the fixed id first, second
        // or third by position.
        id = when (index) {
          0 -> R.id.first
          1 -> R.id.second
          2 -> R.id.third
          else -> View.generateViewId()
        }
        layoutParams = FrameLayout.LayoutParams(
          WRAP_CONTENT,
          WRAP_CONTENT,
        )
      }
      binding.linearLayout.addView(view)
      view.setup(circleItem)
    }
  }
}
