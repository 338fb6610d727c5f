package pl.jalralin.moje.models

/**
 * Each constant needs an icon and a title branch in SideMenuActionItem.
 */
enum class SideMenuItemType {
    PROFILE, PAYWALL, CONTACT, ABOUT_APPLICATION, LOGOUT
}
