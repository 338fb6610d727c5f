/*
 * Describes the side menu's entries. There is one username entry and action entries that each
 * carry a type, an optional label from the backend and a click action. Each action entry picks its
 * icon and its default label resource from its type through exhaustive when expressions. The
 * backend label, when present, replaces the resource text.
 */
package pl.jalralin.moje.feature.dashboard

import android.content.Context
import androidx.annotation.StringRes
import pl.jalralin.moje.models.SideMenuItemType

sealed class SideMenuItem {
    /**
     * As a data class its equality includes the action lambda, which compares by reference, so two
     * items of the same type with different lambdas are not equal.
     */
    data class SideMenuActionItem(
        val sideMenuItemType: SideMenuItemType,
        val backendLabel: String? = null,
        val action: () -> Unit
    ): SideMenuItem() {

        /**
         * This is worked out once, when the item is constructed.
         */
        val iconRes = resolveIconRes(sideMenuItemType)
        /**
         * There is no else branch, so a new SideMenuItemType value fails to compile until it is
         * mapped here and in resolveLabelRes.
         */
        private fun resolveIconRes(sideMenuItemType: SideMenuItemType) = when(sideMenuItemType) {
            SideMenuItemType.PROFILE -> R.drawable.ic_profile
            SideMenuItemType.FORM_LIST -> R.drawable.ic_history
            SideMenuItemType.CLUB -> R.drawable.ic_club
            SideMenuItemType.CONTACT -> R.drawable.ic_contact
            SideMenuItemType.WORK_WITH_US -> R.drawable.ic_work
            SideMenuItemType.ABOUT_APPLICATION -> R.drawable.ic_about_app
            SideMenuItemType.LOGOUT -> R.drawable.ic_exit_white
        }

        @StringRes private fun resolveLabelRes(sideMenuItemType: SideMenuItemType) = when(sideMenuItemType) {
            SideMenuItemType.PROFILE -> R.string.side_menu_profile_label
            SideMenuItemType.FORM_LIST -> R.string.form_list_button
            SideMenuItemType.CLUB -> R.string.club_button
            SideMenuItemType.CONTACT -> R.string.contact_button
            SideMenuItemType.WORK_WITH_US -> R.string.work_with_us_button
            SideMenuItemType.ABOUT_APPLICATION -> R.string.side_menu_about_app
            SideMenuItemType.LOGOUT -> R.string.side_menu_logout_label
        }

        /**
         * A non-null backendLabel always wins. For example, a LOGOUT item with no backend label
         * reads R.string.side_menu_logout_label from context.
         */
        fun resolveLabel(context: Context): String {
            return backendLabel ?: context.getString(resolveLabelRes(sideMenuItemType))
        }
    }
    data class SideMenuUsernameItem(val userName: String?): SideMenuItem()
}
