/*
 * A toolbar row for intro screens with a back button. Its height is fixed to the theme's action
 * bar size when it is built. An optional XML attribute controls whether the back button shows. A
 * click on the button forwards back handling to the hosting activity.
 */
package pl.jalralin.moje.ui.standard.toolbar.intro

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ext.setOnClick
import app.ui.ext.setVisible
import app.ui2.BaseActivity
import pl.jalralin.moje.ui.standard.databinding.ComponentToolbarIntroBinding
import resources.ButtonStyleable

class ToolbarIntro @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {

    /**
     * The binding is inflated straight into this layout as its parent.
     */
    private val binding = ComponentToolbarIntroBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Height follows the theme's action bar size
        with(TypedValue().apply {
            context.theme.resolveAttribute(android.R.attr.actionBarSize, this@apply, true)
        }) {
            // Turns the resolved theme dimension into pixels for this display.
            val actionBarHeight = TypedValue.complexToDimensionPixelSize(data, resources.displayMetrics)
            // Replaces any layout params set before init with match-parent width and the computed
            // height.
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight)
        }
        attrs?.let {
            context.obtainStyledAttributes(attrs, ButtonStyleable.toolbarIntroAttrs).apply {
                // The button shows when the attribute is missing. When attrs is null, as for a
                // view built in code, it keeps the layout's own visibility.
                binding.backButton.setVisible(getBoolean(ButtonStyleable.showBackButton, true))
            }.recycle()
        }

        binding.backButton.setOnClick { handleBack(context, it) }
    }

    private fun handleBack(context: Context, view: View?) {
        // Back is dispatched only when the view's context is a BaseActivity. With any other
        // context the click does nothing.
        if (context is BaseActivity) {
            context.dispatchOnBackPressed()
        }
    }
}
