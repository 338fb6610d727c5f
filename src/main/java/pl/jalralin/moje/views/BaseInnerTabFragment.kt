package pl.jalralin.moje.views

import androidx.annotation.LayoutRes
import navigation.MenuType
import pl.jalralin.moje.views.home.HomeBaseFragment

/**
 * Returns null for every screen property, so inner tab pages set no menu item, tab state, title or
 * bottom bar value.
 */
abstract class BaseInnerTabFragment(@LayoutRes layoutId: Int = 0) : HomeBaseFragment(layoutId) {
    override val menuItemId: Int?
        get() = null

    override val tabState: MenuType?
        get() = null

    override val screenTitle: String?
        get() = null

    override val shouldShowBottomBar: Boolean?
        get() = null
}
