package voyager.variant.ui

import resources.ButtonColors
import app.ui.ext.setOnClick
import app.ui.ext.setStrikeThrough
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import voyager.interactor.VoyagerVariantInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerVariantBinding
import pl.jalralin.moje.feature.voyager.variant.carousel.coverable.VoyagerVariantBasicCoverableRenderer
import pl.jalralin.moje.feature.voyager.variant.carousel.coverable.VoyagerVariantExpandableCoverableRenderer
import pl.jalralin.moje.network.model.voyager.CoverableCode
import pl.jalralin.moje.network.model.voyager.VoyagerOfferVariant
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.itemdecoration.HorizontalDividerItemDecoration

/**
 * Holder which binds variant data into Insurance item layout and configures
 * listeners thanks to passed Listener implementation.
 */
class VoyagerVariantViewHolder(private val binding: ItemVoyagerVariantBinding) :
	RecyclerView.ViewHolder(binding.root), KoinComponent {

	/**
	 * Resolved lazily from Koin on first use, so the first bind triggers the lookup.
	 */
	private val presenter by inject<VoyagerVariantInteractor>()

	/**
	 * Happens each time when the holder is about to display a new insurance variant.
	 * It attaches data to all underlying layout's views and configures click listeners.
	 *
	 * @param item Insurance variant to be described in this holder
	 * @param position Position of the item in the list -
	 * 	used to highlight last variant (recommended).
	 * @param listSize Count of all variants
	 * 	(including this one) - used to highlight last variant (recommended).
	 * @param listener Callbacks interface which handles holder's click events
	 */
	fun bind(item: VoyagerOfferVariant, position: Int, listSize: Int, listener: Listener) {
		// Only the last variant gets the badge, e.g. with 3 variants only position 2.
		binding.recommendedBadge.isVisible = position == listSize - 1
		binding.amountText.text = item.label
		binding.labelText.text = item.costText
		binding.priceBeforeDiscountTextView.run {
			val originalValue = item.formattedPreDiscountCost
			// Hidden when the pre-discount cost is null or blank; text is still reset so a
			// recycled holder never shows a stale price.
			isVisible = !originalValue.isNullOrBlank()
			setStrikeThrough()
			text = originalValue.orEmpty()
		}

		// A new adapter per bind, so coverable clicks always report the variant currently bound,
		// not one from an earlier bind.
		val adapter = RendererAdapter()
		adapter.registerRenderer(
			VoyagerVariantBasicCoverableRenderer(
				binding.root.context,
				{ code -> listener.onCoverableSelected(code, item) },
			)
		)
		adapter.registerRenderer(
			VoyagerVariantExpandableCoverableRenderer(
				binding.root.context,
				{ code -> listener.onCoverableSelected(code, item) },
			)
		)
		adapter.setList(presenter.toDisplayItems(item.coverablesDefinitions, binding.root.context))

		with(binding.recyclerView) {
			if (itemDecorationCount == 0) {
				addItemDecoration(
					HorizontalDividerItemDecoration(binding.root.context, false, false, ButtonColors.dividerColor)
				)
			}
			this.adapter = adapter
		}

		binding.customizeButton.setOnClick { listener.onCustomizeClicked(item) }
		with(binding.nextButton) {
			// Holders are recycled, so the button is reset from any loading state left by an
			// earlier click.
			showEnabled()
			setOnClick {
				// Loading is shown before the callback, so the button already shows it while the
				// listener handles the click.
				showLoading()
				listener.onNextClicked(item)
			}
		}
	}

	/**
	 * An interface which handles variant's click events coming from the holder.
	 */
	interface Listener {
		/**
		 * Callback to be called when the next button has been clicked.
		 *
		 * @param variant Selected insurance variant
		 */
		fun onNextClicked(variant: VoyagerOfferVariant)

		/**
		 * Callback to be called when a customize button has been clicked.
		 *
		 * @param variant Selected insurance variant
		 */
		fun onCustomizeClicked(variant: VoyagerOfferVariant)

		/**
		 * Called when a variant's coverable has been selected.
		 *
		 * @param code Selected coverable code
		 * @param variant Variant which holds this coverable
		 */
		fun onCoverableSelected(code: CoverableCode, variant: VoyagerOfferVariant)
	}
}
