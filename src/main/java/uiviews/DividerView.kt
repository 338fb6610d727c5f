package uiviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import resources.ButtonColors

/** A thin line between rows, in the divider colour. */
class DividerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    init {
        setBackgroundColor(ContextCompat.getColor(context, ButtonColors.divider))
    }
}
