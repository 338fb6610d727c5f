/*
 * Base for fragments shown inside a tab, where menu item, tab state, title and bottom-bar
 * visibility are each left null.
 */
package pl.jalralin.moje.views

import androidx.annotation.LayoutRes
import navigation.MenuType
import pl.jalralin.moje.views.home.HomeBaseFragment

abstract class BaseInnerTabFragment(@LayoutRes layoutId: Int = 0) : HomeBaseFragment(layoutId) {
    override fun getMenuItemId(): Int? = null

    override fun getTabState(): MenuType? = null

    override fun getScreenTitle(): String? = null

    override fun shouldShowBottomBar(): Boolean? = null
}
