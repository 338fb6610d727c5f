/*
 * Fills one paywall transaction row from a PaywallTransactionListItem: product name, optional
 * description, subject lines, document number, payment date and price, plus a show/hide-details
 * button and an optional selection checkbox. bind sets visibility and text on every call and
 * attaches the click handlers again, so a recycled row takes on the new item's state. A click
 * flips isExpanded or isSelected on the list item itself and then passes that same item to the
 * caller's callback. Nothing here redraws the row after a toggle; the new state appears only on
 * the next bind.
 */
package paywall.payment

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import resources.StringResources
import app.ui.ext.setOnClick
import app.util3.toTitleCase
import paywallresources.PaywallStrings
import pl.jalralin.moje.core.model.paywall.DocumentType
import pl.jalralin.moje.core.model.paywall.SubjectOfInsurance
import pl.jalralin.moje.core.model.paywall.SubjectType
import pl.jalralin.moje.feature.paywall.databinding.ItemPaywallTransactionItemBinding
import util.date.DateUtils

class PaywallTransactionViewHolder(
    private val binding: ItemPaywallTransactionItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A null, empty or whitespace-only description hides both the section and its label. Otherwise
     * the text is set and both are shown.
     */
    private fun bindDescription(description: String?) {
        if (description.isNullOrBlank()) {
            binding.productDescriptionSection.isVisible = false
            binding.productDescriptionLabel.isVisible = false
        } else {
            binding.productDescription.text = description
            binding.productDescriptionSection.isVisible = true
            binding.productDescriptionLabel.isVisible = true
        }
    }

    /**
     * Needs both a document type and a non-blank number. The label text is chosen by the type:
     * POLICY, OFFER and SUBSCRIPTION each have their own string resource.
     */
    private fun bindInsuranceNumber(paywallDocumentType: DocumentType?, contractNumber: String?) {
        if (contractNumber.isNullOrBlank() || paywallDocumentType == null) {
            binding.productInsuranceNumber.isVisible = false
            binding.productInsuranceNumberLabel.isVisible = false
        } else {
            binding.productInsuranceNumberLabel.text = when (paywallDocumentType) {
                DocumentType.POLICY -> itemView.context.getString(PaywallStrings.policyNumberLabel)
                DocumentType.OFFER -> itemView.context.getString(PaywallStrings.offerNumberLabel)
                DocumentType.SUBSCRIPTION -> itemView.context.getString(PaywallStrings.subscriptionNumberLabel)
            }
            binding.productInsuranceNumber.text = contractNumber
            binding.productInsuranceNumber.isVisible = true
            binding.productInsuranceNumberLabel.isVisible = true
        }
    }

    private fun bindSubjectText(subjectOfInsurance: SubjectOfInsurance?) {
        // Both lines are hidden first so a recycled row never keeps text from an earlier item.
        // Each branch below shows only the lines it fills, and every early return leaves both
        // lines hidden.
        binding.productTextSectionFirstLine.isVisible = false
        binding.productTextSectionSecondLine.isVisible = false

        // A null subjectOfInsurance gives a null subject type and lands in the else branch, so
        // both lines stay hidden.
        when (subjectOfInsurance?.subjectType) {
            SubjectType.VEHICLE -> {
                val vehicle = subjectOfInsurance.vehicle ?: return
                if (!vehicle.registrationNumber.isNullOrBlank()) {
                    binding.productTextSectionFirstLine.text = vehicle.registrationNumber
                    binding.productTextSectionFirstLine.isVisible = true
                }
                if (vehicle.manufacturerAndModel.isNotBlank()) {
                    binding.productTextSectionSecondLine.text = vehicle.manufacturerAndModel
                    binding.productTextSectionSecondLine.isVisible = true
                }
            }
            SubjectType.PROPERTY -> {
                // The first and second parts of the address each fill their own line, and only
                // when that part is non-null and non-blank.
                val address = subjectOfInsurance.property?.address?.address ?: return
                address.first?.takeIf { it.isNotBlank() }?.let {
                    binding.productTextSectionFirstLine.text = it
                    binding.productTextSectionFirstLine.visibility = View.VISIBLE
                }
                address.second?.takeIf { it.isNotBlank() }?.let {
                    binding.productTextSectionSecondLine.text = it
                    binding.productTextSectionSecondLine.visibility = View.VISIBLE
                }
            }
            SubjectType.VOYAGER -> {
                val direction = subjectOfInsurance.voyager?.direction ?: return
                if (direction.isNotBlank()) {
                    binding.productTextSectionFirstLine.isVisible = true
                    binding.productTextSectionFirstLine.text = direction
                }
            }
            SubjectType.MEDICAL_PACK -> {
                // Unlike the vehicle and voyager branches, this text is shown without a blank
                // check.
                val description = subjectOfInsurance.medicalPack?.description ?: return
                binding.productTextSectionFirstLine.text = description
                binding.productTextSectionFirstLine.isVisible = true
            }
            SubjectType.MEDICAL_VISIT -> {
                val description = subjectOfInsurance.medicalVisit?.description ?: return
                binding.productTextSectionFirstLine.text = description
                binding.productTextSectionFirstLine.isVisible = true
            }
            SubjectType.LABORATORY_TESTS -> {
                var description = subjectOfInsurance.laboratoryTests?.description ?: return
                // Only this exact fixed text, compared ignoring case, is swapped for the localized
                // laboratory-tests string. Any other description is shown unchanged.
                if (description.equals("Badania laboratoryjne", ignoreCase = true)) {
                    description = binding.root.context.getString(PaywallStrings.laboratoryTestsDescription)
                }
                binding.productTextSectionFirstLine.text = description
                binding.productTextSectionFirstLine.isVisible = true
            }
            SubjectType.SPORT_SUBSCRIPTION -> {
                // Returns only when both names are null or blank. If just the first name is
                // present, fullName ends with a space, which trim removes before toTitleCase.
                if (subjectOfInsurance.syriTro?.firstName.isNullOrBlank() && subjectOfInsurance.syriTro?.lastName.isNullOrBlank()) {
                    return
                }
                val fullName = subjectOfInsurance.syriTro?.firstName.orEmpty() +
                        " " + subjectOfInsurance.syriTro?.lastName.orEmpty()
                val name = fullName.trim().toTitleCase()
                binding.productTextSectionFirstLine.text = name
                binding.productTextSectionFirstLine.isVisible = true
            }
            else -> {
                // noop
            }
        }
    }

    fun bind(
        item: PaywallTransactionListItem,
        onCheckedChangeListener: (PaywallTransactionListItem) -> Unit,
        onExpandClickListener: (PaywallTransactionListItem) -> Unit,
    ) {
        val description = item.model.getDescriptionString()
        // The expanded flag drives both the details section's visibility and the button label, so
        // the two always agree after bind.
        binding.descriptionSection.isVisible = item.isExpanded
        binding.productShowDetailsButton.text = if (item.isExpanded) {
            itemView.context.getString(StringResources.hideDetails)
        } else {
            itemView.context.getString(StringResources.showDetails)
        }
        // Comparing with == true makes a null subscriptionProduct hide the badge.
        binding.badgeSubscription.isVisible = item.model.subscriptionProduct == true
        binding.productName.text = item.model.productName ?: itemView.context.getString(PaywallStrings.defaultProductName)
        bindDescription(description)
        bindSubjectText(item.model.subjectOfInsurance)
        bindInsuranceNumber(item.model.type, item.model.productNumber)
        binding.productPaymentDate.text = DateUtils.formatDate(item.model.paymentDate)
        binding.productPrice.text = item.model.getPriceString()
        // The handlers are attached on every bind, so they hold the item bound this time rather
        // than one from an earlier binding of this view.
        binding.productShowDetailsButton.setOnClick { toggleExpanded(item, onExpandClickListener) }
        // Without a checkbox, the row's click listener is cleared so a recycled view cannot keep
        // toggling selection for an earlier item.
        if (item.hasCheckbox) {
            binding.transactionItemCheckbox.isChecked = item.isSelected
            binding.transactionItemCheckbox.visibility = View.VISIBLE
            binding.transactionItem.setOnClick { toggleSelected(item, onCheckedChangeListener) }
        } else {
            binding.transactionItemCheckbox.visibility = View.GONE
            binding.transactionItem.setOnClickListener(null)
        }
    }

    private fun toggleExpanded(item: PaywallTransactionListItem, onExpandedChangeListener: (PaywallTransactionListItem) -> Unit) {
        // The flag is changed before the callback runs, so the callback sees the new state; the
        // item's equals and hashCode change with it.
        item.isExpanded = !item.isExpanded
        onExpandedChangeListener(item)
    }

    private fun toggleSelected(item: PaywallTransactionListItem, onSelectedChangeListener: (PaywallTransactionListItem) -> Unit) {
        // Same order as toggleExpanded. The checkbox itself is not updated here, only on the next
        // bind.
        item.isSelected = !item.isSelected
        onSelectedChangeListener(item)
    }

}
