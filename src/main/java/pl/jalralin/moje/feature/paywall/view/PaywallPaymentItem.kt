/*
 * Provides a selectable payment option row with a logo, a title and a subtitle. Its text can come
 * from layout attributes at inflation or from the setters later. The logo comes either from a
 * resource or from a URL loaded with the injected image loader, and setSelected switches between
 * highlighted and plain backgrounds.
 */
package pl.jalralin.moje.feature.paywall.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import resources.ButtonDrawables
import resources.DimenResources
import app.network.ImageLoaderHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import paywallresources.PaywallStyleable
import pl.jalralin.moje.feature.paywall.databinding.ComponentPaywallPaymentItemBinding
import androidx.core.content.res.getStringOrThrow

internal class PaywallPaymentItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
        context,
        attrs,
        defStyleAttr,
    ),
    KoinComponent {
    private val binding: ComponentPaywallPaymentItemBinding =
        ComponentPaywallPaymentItemBinding.inflate(
            LayoutInflater.from(context),
            this,
        )

    private val coilLoader: ImageLoaderHolder by inject()

    /**
     * Runs after binding is initialised, which the overridden setSelected needs; setting false
     * applies the unselected background and zero elevation from the start.
     */
    init {
        isSelected = false
        applyAttributes(attrs)
    }

    /**
     * Each attribute has its own try, so a missing subtitle does not stop the title from being
     * read; getStringOrThrow throws IllegalArgumentException when the attribute is absent. The
     * typed array is recycled once both are read.
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(
            attrs,
            PaywallStyleable.styleable,
        ).apply {
            try {
                val subtitle = getStringOrThrow(PaywallStyleable.subtitle)
                binding.subtitleText.setText(subtitle)
            } catch (ex: IllegalArgumentException) {
                // attribute not set in layout
            }
            try {
                val title = getStringOrThrow(PaywallStyleable.title)
                binding.titleText.setText(title)
            } catch (ex: IllegalArgumentException) {
                // attribute not set in layout
            }

            recycle()
        }
    }

    fun setImageResource(resource: Int) {
        binding.logoImage.setImageResourceId(resource)
    }

    fun loadImage(
        imageUrl: String,
        onSuccess: (() -> Unit)? = null,
    ) {
        binding.logoImage.loadImage(imageUrl, onSuccess, imageLoader = coilLoader.imageLoader)
    }

    fun clearImage() {
        binding.logoImage.showPlaceholder()
    }

    /**
     * Writes titleText, the same view that the title attribute fills.
     */
    fun setPaymentDescription(description: String) {
        binding.titleText.setText(description)
    }

    fun setPaymentTitle(title: String) {
        binding.subtitleText.setText(title)
    }

    /**
     * The elevation dimension is returned in pixels; deselecting sets elevation back to 0.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        if (isSelected) {
            binding.itemLayout.setBackgroundResource(ButtonDrawables.selectedBackground)
            binding.itemLayout.elevation = binding.root.resources.getDimension(DimenResources.selectedElevation)
        } else {
            binding.itemLayout.setBackgroundResource(ButtonDrawables.unselectedBackground)
            binding.itemLayout.elevation = 0f
        }
    }
}
