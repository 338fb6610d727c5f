package claims

import list.ListItem
import pl.jalralin.moje.network.model.dashboard.Claim

/**
 * A claim row of the claims tab; reportedByAccount is true for the claims the account reported and
 * false for the claims to its policies.
 */
data class ClaimListItem(val claim: Claim, val reportedByAccount: Boolean) : ListItem {
    override fun areItemsTheSame(newItem: ListItem) = newItem is ClaimListItem && claim.claimId == newItem.claim.claimId

    override fun areContentsTheSame(newItem: ListItem) = this == newItem
}
