/*
 * A TabLayout that, in scrollable mode, gives each tab a minimum width so the tabs share the
 * measured width evenly. Any failure while doing this is logged instead of being thrown.
 */
package pl.jalralin.moje.ui.standard.toolbar.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import logging.AppLogger

class PzuTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : TabLayout(context, attrs, defStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        try {
            // The first child is taken to be the tab strip. If the cast fails, the catch below
            // logs it.
            val slidingTabStrip = getChildAt(0) as ViewGroup
            val tabCount = slidingTabStrip.childCount
            // A zero tab count also prevents the division by zero below.
            if (tabMode == MODE_FIXED || tabCount == 0) {
                return
            }
            // Spread the available width evenly across the tabs
            val tabMinWidth = MeasureSpec.getSize(widthMeasureSpec) / tabCount
            // For example, width 1000 with 3 tabs gives a base of 333 and a remainder of 1. The
            // first tab gets 334 and the others 333, totalling 1000.
            var remainder = MeasureSpec.getSize(widthMeasureSpec) % tabCount
            for (i in 0 until tabCount) {
                val child = slidingTabStrip.getChildAt(i)
                if (remainder > 0) {
                    // These minimums are set after super has measured, so they shape later measure
                    // passes.
                    child.minimumWidth = tabMinWidth + 1
                    remainder--
                } else {
                    child.minimumWidth = tabMinWidth
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }
}
