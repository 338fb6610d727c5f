/*
 * Draws one bank option. Selection shows as a check mark, a background drawable and elevation. The
 * bank shows as its logo, or as its name when there is no logo URL or the logo fails to load. Each
 * bind resets every piece of view state it touches, so a recycled holder keeps nothing from its
 * previous item.
 */
package app.paywall.banktransfer

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.network.ImageLoaderHolder
import app.ui.ext.setOnClick
import resources.ButtonDrawables
import resources.DimenResources
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.feature.paywall.databinding.ItemBankTransferBinding

/**
 * View holder for bank selection.
 */
internal class BankTransferViewHolder(
    private val binding: ItemBankTransferBinding
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Resolved lazily through Koin on first use; it supplies the image loader passed to loadImage.
     */
    private val viewModel: ImageLoaderHolder by inject()

    fun bind(item: BankTransferListItem, onClickListener: (BankTransferListItem) -> Unit) {
        // Invisible rather than gone keeps the row's layout the same whether or not it is
        // selected.
        binding.checkMarkImageView.isInvisible = !item.isSelected
        setSelectedState(item.isSelected)
        // The listener receives the item captured at this bind, and it is replaced on each rebind.
        binding.root.setOnClick { onClickListener(item) }
        bindBankImage(item)
    }

    private fun bindBankImage(item: BankTransferListItem) {
        val bankImage = item.model.image?.imageUrl
        // Null and blank URLs both fall through to the bank name.
        if (!bankImage.isNullOrBlank()) {
            showBankImage()
            // Falls back to the bank name when the image cannot be loaded
            binding.bankImageView.loadImage(
                url = bankImage,
                errorAction = { showBankName(item) },
                imageLoader = viewModel.imageLoader
            )
        } else {
            showBankName(item)
        }
    }

    private fun showBankImage() {
        binding.bankNameErrorTextView.isVisible = false
        binding.bankImageView.isVisible = true
    }

    private fun showBankName(item: BankTransferListItem) {
        // A null name leaves the label visible but empty.
        binding.bankNameErrorTextView.text = item.model.name ?: ""
        binding.bankNameErrorTextView.isVisible = true
        // Gone removes the image from the layout so the name takes its place.
        binding.bankImageView.isGone = true
    }

    private fun setSelectedState(isSelected: Boolean) {
        if (isSelected) {
            binding.containerLayout.setBackgroundResource(ButtonDrawables.selectedBackground)
            // getDimension converts the elevation dimension to pixels.
            binding.containerLayout.elevation = binding.root.resources.getDimension(DimenResources.selectedElevation)
        } else {
            binding.containerLayout.setBackgroundResource(ButtonDrawables.unselectedBackground)
            // Setting zero undoes any elevation left over from an earlier selected bind.
            binding.containerLayout.elevation = 0F
        }
    }
}
