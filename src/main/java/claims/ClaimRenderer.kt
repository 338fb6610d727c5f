/*
 * Binds ClaimListItem rows in a recycler view through the ViewRenderer contract. modelClass tells
 * the adapter which items this renderer takes, createViewHolder inflates the claim row, and
 * bindView casts the item and fills the row. Clicks go out through the two callbacks, leaving
 * navigation to whoever built the renderer.
 */
package claims

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import list.ListItem
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemClaimBinding
import pl.jalralin.moje.models.DispositionType
import pl.jalralin.moje.network.model.dashboard.Claim
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

/**
 * Claim rows: details open with the claim's id and its details row id; a claim whose disposition
 * asks to confirm the bank account offers that step.
 */
class ClaimRenderer(
    private val context: Context,
    private val onDetailsClick: (String, String?) -> Unit,
    private val onFulfillClick: (Claim) -> Unit
) : ViewRenderer<ClaimRenderer.ClaimViewHolder> {

    override val modelClass
        get() = ClaimListItem::class

    override fun bindView(model: ListItem, viewHolder: ClaimViewHolder) {
        // The cast relies on the adapter sending only items of modelClass here; any other item
        // throws ClassCastException.
        viewHolder.bind(model as ClaimListItem)
    }

    override fun createViewHolder(parent: ViewGroup) =
        ClaimViewHolder(ItemClaimBinding.inflate(LayoutInflater.from(context), parent, false))

    inner class ClaimViewHolder(private val binding: ItemClaimBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ClaimListItem) = with(binding) {
            val claim = item.claim
            primaryText.text = claim.type
            secondaryText.text = context.getString(R.string.claim_number, claim.claimNumber)
            tertiaryText.text = context.getString(R.string.claim_event_date, claim.eventDate)
            statusText.text = claim.status
            // The details link is shown only when the claim allows it, but its click handler is
            // set either way.
            detailText.isVisible = claim.showDetails
            detailText.setOnClick { _ -> onDetailsClick(claim.claimId, claim.claimDetailsId) }
            val disposition = claim.claimDispositions
                ?.firstOrNull { it.dispositionType == DispositionType.CONFIRM_BANK_ACCOUNT_NUMBER }
            labelText.isVisible = disposition != null
            valueText.isVisible = disposition != null
            hintText.isVisible = disposition != null
            valueText.text = disposition?.bankAccountNumber
            // bind sets every view on each call, including the value text as null, so a recycled
            // row never keeps the previous claim's state.
            hintText.setOnClick { _ -> onFulfillClick(claim) }
        }
    }
}
