/*
 * Supplies dashboard fragments a base returning null for screen state, title, loader flag and
 * selected item unless overridden.
 */
package base

import app.fragment.base.BaseDashboardFragment
import navigation.NavigationType

abstract class BaseLayoutFragment(layoutResId: Int = 0) : BaseDashboardFragment(layoutResId) {
    override fun getScreenState(): NavigationType? = null
    override fun getTitle(): String? = null
    override fun shouldShowLoader(): Boolean? = null
    override fun getSelectedItemId(): Int?  = null
}
