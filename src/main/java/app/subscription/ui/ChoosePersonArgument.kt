/*
 * Pairs one subscription with mutable checked and enabled flags for the selection list.
 */
package app.subscription.ui

import pl.jalralin.moje.network.model.sport.SubscriptionDTO

data class ChoosePersonArgument(
		val subscriptionDTO: SubscriptionDTO,
		var isChecked: Boolean,
		var isEnabled: Boolean = false,
)
