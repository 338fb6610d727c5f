/*
 * Models side menu rows as either a username header or an action entry with a click callback. An
 * action entry fixes its icon at construction from its type. Its label is resolved on each
 * getLabel call.
 */
package pl.jalralin.moje.models

import android.content.Context
import pl.jalralin.moje.R

sealed class SideMenuItem {
    data class SideMenuUsernameItem(val userName: String?) : SideMenuItem()
    data class SideMenuActionItem(
        private val sideMenuItemType: SideMenuItemType,
        private val backendLabel: String? = null,
        val action: () -> Unit
    ) : SideMenuItem() {
        /**
         * Computed once during construction. The when in mapTagToIcon is exhaustive over
         * SideMenuItemType, so adding a type breaks compilation until it has an icon.
         */
        val icon: Int = mapTagToIcon(sideMenuItemType)
        private fun mapTagToIcon(tag: SideMenuItemType) = when (tag) {
            SideMenuItemType.PROFILE -> R.drawable.ic_profil_thin
            SideMenuItemType.FORM_LIST -> R.drawable.ic_history
            SideMenuItemType.CLUB -> R.drawable.ic_club
            SideMenuItemType.CONTACT -> R.drawable.ic_contact
            SideMenuItemType.WORK_WITH_US -> R.drawable.ic_work
            SideMenuItemType.ABOUT_APPLICATION -> R.drawable.icon_info
            SideMenuItemType.LOGOUT -> R.drawable.ic_klodka
        }
        private fun mapTagToTitle(tag: SideMenuItemType) =  when (tag) {
            SideMenuItemType.PROFILE -> R.string.profile
            SideMenuItemType.FORM_LIST -> R.string.form_list_button
            SideMenuItemType.CLUB -> R.string.club_button
            SideMenuItemType.CONTACT -> R.string.contact
            SideMenuItemType.WORK_WITH_US -> R.string.work_with_us_button
            SideMenuItemType.ABOUT_APPLICATION -> R.string.about_application
            SideMenuItemType.LOGOUT -> R.string.log_out
        }
        /**
         * The backend label wins whenever it is non-null, even if blank. Only a null backend label
         * falls back to the type's localized string resource.
         */
        fun getLabel(context: Context) = backendLabel ?: context.getString(mapTagToTitle(sideMenuItemType))
    }
}
