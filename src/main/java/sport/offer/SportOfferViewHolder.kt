/*
 * Shows one sport offer row. bind resets the image area, fills the title and description, wires
 * the check button and starts an optional image load through the Coil image loader taken from
 * Koin. The image area is always in one of three states (loading animation, loaded image or error
 * icon), and each helper shows one of them and hides the other two. The pending request is kept in
 * a field so the next bind can cancel it before reuse.
 */
package sport.offer

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.ImageLoaderHolder
import app.ui.ext.setOnClick
import coil.request.Disposable
import coil.request.ImageRequest
import org.koin.core.component.KoinComponent
import pl.jalralin.moje.databinding.ItemSportOfferBinding

class SportOfferViewHolder(private val binding: ItemSportOfferBinding) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    fun bind(item: SportOfferListItem, onClick: (SportOfferListItem) -> Unit) {
        // Cancels the previous item's load so that a late result cannot paint an old image into
        // this recycled holder.
        imageRequest?.dispose()
        imageRequest = null
        showLoading()
        val title = item.offer.title
        // A null or blank title hides the text view entirely instead of leaving an empty gap.
        binding.titleTextView.visibility = if (!title.isNullOrBlank()) View.VISIBLE else View.GONE
        binding.titleTextView.text = title.orEmpty()
        binding.primaryText.text = item.offer.description.orEmpty()
        binding.checkButton.setOnClick { onClick.invoke(item) }
        // With no image URL, nothing changes the state afterwards, so the loading animation stays
        // visible.
        item.offer.imageUrl?.let(::loadImage)
    }

    /**
     * Resolved from Koin on first use, not when the holder is constructed.
     */
    private val viewModel: ImageLoaderHolder by lazy {
        getKoin().get()
    }

    private var imageRequest: Disposable? = null

    private fun loadImage(url: String) {
        imageRequest = viewModel.imageLoader.enqueue(
            ImageRequest.Builder(binding.offerImage.context)
                .data(url)
                .target(
                    onSuccess = {
                        showImage(it)
                    },
                    onError = {
                        showErrorState()
                    },
                ).build()
        )
    }

    private fun showErrorState() {
        binding.lottieAnimationView.visibility = View.GONE
        binding.offerImage.visibility = View.GONE
        binding.errorImage.visibility = View.VISIBLE
    }

    private fun showImage(it: Drawable) {
        binding.lottieAnimationView.visibility = View.GONE
        binding.errorImage.visibility = View.GONE
        binding.offerImage.visibility = View.VISIBLE
        binding.offerImage.setImageDrawable(it)
    }

    private fun showLoading() {
        binding.lottieAnimationView.visibility = View.VISIBLE
        binding.offerImage.visibility = View.GONE
        binding.errorImage.visibility = View.GONE
    }
}
