/*
 * Side menu entry kinds, each mapped to an icon and a title resource.
 */
package pl.jalralin.moje.models

enum class SideMenuItemType {
    PROFILE, FORM_LIST, CLUB, CONTACT, WORK_WITH_US, ABOUT_APPLICATION, LOGOUT
}
