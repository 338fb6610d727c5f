package app.navigation3

import pl.jalralin.moje.core.model.applinks.AppLinkItem

/**
 * Finds the first [AppLinkItem] matching the given [key] and returns it if it is visible.
 *
 * Returns `null` if no items are available, no item with the requested key is found,
 * or the first item with that key is not visible.
 */
fun findVisibleByKey(appLinks: List<AppLinkItem>?, key: Screen): AppLinkItem? =
    appLinks?.find { it.key == key }?.takeIf { it.isVisible }
