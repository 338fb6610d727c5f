/*
 * Circular button made of an icon, a label and a background circle. It is configured in one call
 * from a CircleButtonItem, whose onClick runs when the root is clicked.
 */
package pl.jalralin.moje.ui.standard.circlebutton

import app.ui.ext.setOnClick
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import pl.jalralin.moje.models.CircleButtonItem
import pl.jalralin.moje.ui.standard.databinding.ComponentCircleButtonBinding

class CircleButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding =
        ComponentCircleButtonBinding.inflate(LayoutInflater.from(context), this, true)

    private fun setClickListener(circleButtonItem: CircleButtonItem) =
        binding.buttonRootView.setOnClick { circleButtonItem.onClick.invoke() }

    private fun setIcon(resource: Int) = binding.icon.setImageResource(resource)

    /**
     * Overridden so background resources, including the one set in setup, go to the inner circle
     * view rather than to this frame.
     */
    override fun setBackgroundResource(resource: Int) =
        binding.circle.setBackgroundResource(resource)

    fun setText(text: String) {
        binding.label.text = text
    }

    fun setup(item: CircleButtonItem) {
        binding.buttonRootView.isVisible = true
        setText(item.label)
        setBackgroundResource(item.background)
        // The icon is applied only when it is non-null; the value is converted with toInt before
        // it is used as a resource id.
        item.icon?.let { setIcon(it.toInt()) }
        setClickListener(item)
    }
}
