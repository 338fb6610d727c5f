/*
 * A horizontal LinearLayout row that inflates the coverable option layout into itself and shows a
 * label beside a checked or unchecked icon. Callers set its content through bind, which can be
 * called again on the same row.
 */
package app.voyager.coverable

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import resources.ButtonDrawables
import pl.jalralin.moje.feature.voyager.databinding.ComponentVoyagerCoverableOptionBinding
import resources.CategoryIcons

internal class CoverableOptionView2(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the inflated views directly to this row.
     */
    private val binding = ComponentVoyagerCoverableOptionBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        weightSum = 1f
        orientation = HORIZONTAL
    }

    fun bind(label: String, checked: Boolean) {
        binding.apply {
            this.label.text = label
            // Both branches set the icon, so rebinding a row replaces the icon it showed before.
            if (checked) {
                icon.setImageResource(ButtonDrawables.iconChecked)
            } else {
                icon.setImageResource(CategoryIcons.iconUnchecked)
            }
        }
    }
}
