/*
 * Wraps a tab type and maps it to its localized label; the when has no else branch, so each new
 * tab type needs a label here.
 */
package app.dashboard.tabs

import android.content.Context
import pl.jalralin.moje.R

data class SportTabItem(
    val tabType: SportTabType,
) {

    fun getLabel(context: Context): String {
        return when (tabType) {
            SportTabType.ACTIVITIES -> context.getString(R.string.sportTab_activities)
            SportTabType.SUBSCRIPTION -> context.getString(R.string.sportTab_tickets)
            SportTabType.OFFERS -> context.getString(R.string.sportTab_offers)
        }
    }

}
