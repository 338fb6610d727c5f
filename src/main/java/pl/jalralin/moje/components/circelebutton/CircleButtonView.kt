/*
 * Round button view whose background, icon, label and click handler all come from the one
 * CircleButtonItem passed to setup. Each setup call rebinds the inflated layout to that item.
 */
package pl.jalralin.moje.components.circelebutton

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.CircleButtonBinding
import app.ui.ext.setOnClick
import org.koin.core.component.KoinComponent
import pl.jalralin.moje.models.CircleButtonItem

class CircleButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr),
        KoinComponent {
	private val binding = CircleButtonBinding.inflate(LayoutInflater.from(context), this, true)

	private fun setupBackground(data: CircleButtonItem) {
		binding.buttonBackground.setBackgroundResource(data.background)
	}

	private fun setupText(data: CircleButtonItem) {
		binding.buttonLabel.text = data.label
	}

	private fun setupIcon(data: CircleButtonItem) {
		// A null icon skips the call, so whatever image the view already holds stays in place.
		data.icon?.let {
			binding.buttonIcon.setImageResource(it)
		}
	}

	private fun setupClickAction(data: CircleButtonItem) {
		// The listener captures this item, so clicks reach its onClick until setup is called again
		// with another item.
		binding.buttonRootView.setOnClick {
			data.onClick()
		}
	}

	fun setup(item: CircleButtonItem) {
		// Visibility is set before binding so a root hidden by the layout or earlier code shows
		// for every item.
		binding.buttonRootView.visibility = View.VISIBLE

		setupBackground(item)
		setupIcon(item)
		setupText(item)
		setupClickAction(item)
	}
}
