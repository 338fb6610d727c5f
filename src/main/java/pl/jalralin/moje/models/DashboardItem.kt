/*
 * Forms a sealed set of dashboard entries: a tagged card, or a single loader placeholder.
 */
package pl.jalralin.moje.models

import android.content.Context

sealed class DashboardItem {
    data class DashboardCard(
        val tagDashboard: DashboardCardTag,
        val size: DashboardCardSize,
        val position: DashboardCardPosition? = null,
        private val customTitle: String? = null
    ) : DashboardItem() {
        /**
         * Icon and description IDs are resolved once from the tag; getTitle uses customTitle when
         * it is set and the tag's string otherwise.
         */
        val iconId: Int = mapTagToIconRes(tagDashboard)

        val descriptionId: Int = mapTagToDescription(tagDashboard)

        fun getTitle(context: Context) = customTitle ?: context.getString(mapTagToTitle(tagDashboard))
    }

    data object LoaderDashboardItem : DashboardItem()
}
