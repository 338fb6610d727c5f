/*
 * A FrameLayout that inflates one checkbox and binds a key, a label, an enabled flag and a checked
 * state to it. Changes the user makes are reported to the caller's listener as the key and the new
 * checked value.
 */
package app.coverable

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import pl.jalralin.moje.feature.voyager.databinding.ComponentVoyagerCustomizeCoverableOptionBinding

class CoverableOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding = ComponentVoyagerCustomizeCoverableOptionBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    fun bind(key: String, label: String, isEnabled: Boolean, isChecked: Boolean, listener: (String, Boolean) -> Unit) = with(binding) {
        checkBox.text = label
        checkBox.isEnabled = isEnabled
        // The old listener is removed before isChecked is set, so setting the bound state does not
        // report a change that the user did not make.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = isChecked
        // Only enabled boxes get a listener, so a disabled box never calls back.
        if (isEnabled) {
            checkBox.setOnCheckedChangeListener { _, checked -> listener(key, checked) }
        } else {
            checkBox.setOnCheckedChangeListener(null)
        }
    }
}
