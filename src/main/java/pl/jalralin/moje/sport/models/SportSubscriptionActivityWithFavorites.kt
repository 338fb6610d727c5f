/*
 * Pairs a subscription and its subscriber with that subscriber's activities, and every field may
 * be null.
 */
package pl.jalralin.moje.sport.models

import androidx.annotation.Keep
import app.sport.model.SportActivity

@Keep
data class SportSubscriptionActivityWithFavorites(
    val subscriptionId: Long?,
    val subscriberName: String?,
    val isParent: Boolean?,
    val activities: List<SportActivity>?
)
