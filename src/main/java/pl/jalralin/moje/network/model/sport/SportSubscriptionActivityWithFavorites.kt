/*
 * Holds one subscription's subscriber name, parent flag and activity list, where any field may be
 * null.
 */
package pl.jalralin.moje.network.model.sport

import androidx.annotation.Keep
import app.sport.model.SportUserActivity

@Keep
data class SportSubscriptionActivityWithFavorites(
    val subscriptionId: Long?,
    val subscriberName: String?,
    val isParent: Boolean?,
    val activities: List<SportUserActivity>?
)
