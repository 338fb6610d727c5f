/*
 * A fixed-height intro toolbar whose back button can be hidden through an XML attribute and which
 * triggers back navigation on the hosting context when clicked. Its height is resolved from the
 * theme's action bar size at construction.
 */
package pl.jalralin.moje.common.toolbar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.ext.setOnClick
import app.ui.ext.setVisible
import resources.Styleables
import ls.IntroToolbarBinding

class IntroToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = IntroToolbarBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Height follows the theme's action bar size
        val tv = TypedValue()
        context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)
        // The attribute is a complex dimension, so it is converted to pixels with the current
        // display metrics.
        val actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)

        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            actionBarSize,
        )

        if (attrs != null) {
            val arr = context.obtainStyledAttributes(attrs, Styleables.IntroToolbar)
            // Index 0 of the styleable array; when the attribute is absent the button stays
            // visible.
            binding.backButton.setVisible(arr.getBoolean(0, true))
            arr.recycle()
        }

        binding.backButton.setOnClick {
            when (val owner: Any = context) {
                is Activity -> owner.onBackPressed()
                is Fragment -> owner.activity?.onBackPressed()
            }
        }
    }
}
