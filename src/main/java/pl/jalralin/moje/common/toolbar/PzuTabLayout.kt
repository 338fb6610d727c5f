/*
 * A TabLayout that, after normal measuring, gives each tab a minimum width equal to an even share
 * of the measured width, handing leftover pixels out one per tab starting from the first. Any
 * exception while doing so is logged instead of thrown.
 */
package pl.jalralin.moje.common.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import logging.AppLogger

class PzuTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : TabLayout(context, attrs, defStyle) {

    // In scrollable mode, spreads the available width evenly over the tabs
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        try {
            val vg = getChildAt(0) as ViewGroup
            val count = vg.childCount
            
            if (tabMode == MODE_FIXED || count == 0) {
                return
            }

            val width = MeasureSpec.getSize(widthMeasureSpec)
            val maxWidth: Int = width / count
            // Example: width 1000 over 3 tabs gives 333 with remainder 1, so the first tab gets a
            // minimum of 334 and the other two 333.
            var remainder: Int = width % count

            for (i in 0 until count) {
                val child = vg.getChildAt(i)
                
                if (remainder > 0) {
                    remainder--
                    child.minimumWidth = maxWidth + 1
                } else {
                    child.minimumWidth = maxWidth
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }

}
