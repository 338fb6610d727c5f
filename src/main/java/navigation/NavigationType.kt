package navigation

/**
 * What the toolbar shows: its navigation icon (the menu's hamburger, the primary one, or the back
 * arrow, the secondary one), the title or the action icons (notifications and messages).
 */
enum class NavigationType {
    HAMBURGER_ICONS,
    HAMBURGER_TITLE,
    BACK_ICONS,
    BACK_TITLE,
    BACK_ONLY,
    TITLE_ONLY,
    EMPTY,
    HIDDEN,
}

/** The older screens' name for the toolbar's state. */
typealias MenuType = NavigationType

fun NavigationType.hasPrimaryNavigationIcon() =
    this == NavigationType.HAMBURGER_ICONS || this == NavigationType.HAMBURGER_TITLE

fun NavigationType.hasSecondaryNavigationIcon() =
    this == NavigationType.BACK_ICONS || this == NavigationType.BACK_TITLE || this == NavigationType.BACK_ONLY

fun NavigationType.hasActionIcons() =
    this == NavigationType.HAMBURGER_ICONS || this == NavigationType.BACK_ICONS

fun NavigationType.hasTitle() =
    this == NavigationType.HAMBURGER_TITLE || this == NavigationType.BACK_TITLE || this == NavigationType.TITLE_ONLY
