package voyager.variant.ui

import renderer.RendererAdapter2
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerVariantBinding
import pl.jalralin.moje.network.model.voyager.VoyagerOfferVariant

/**
 * Adapter which displays insurance variants; the bound position wraps around
 * the size of the passed list of variants.
 *
 * @param listener Callback listener which handles variant's clicks events
 */
internal class VoyagerVariantAdapter(
	private val items: List<VoyagerOfferVariant>,
	private val listener: VoyagerVariantViewHolder.Listener,
) : RendererAdapter2(items) {
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoyagerVariantViewHolder {
		val binding = ItemVoyagerVariantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return VoyagerVariantViewHolder(binding)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Holders of another type are left unbound.
		val viewHolder = holder as? VoyagerVariantViewHolder ?: return
		// Wraps the adapter position into the list, e.g. 3 items and position 7 give index 1. An
		// empty list makes the modulo throw ArithmeticException.
		val realPosition = position % items.size
		// Passing the wrapped index keeps the last-variant badge tied to the list, not to the raw
		// position.
		viewHolder.bind(items[realPosition], realPosition, items.size, listener)
	}
}
