/*
 * Shows one selectable payment option with an icon, a title and an amount. The text can come from
 * optional XML attributes read once at construction, and the icon from a resource or from a URL
 * loaded through a Koin-injected Coil loader. Overriding setSelected switches the tile's
 * background and elevation, and construction forces the unselected look.
 */
package pl.jalralin.moje.feature.payments.paywall.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.getStringOrThrow
import imageloading.CoilLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.databinding.ComponentPaywallPaymentItemBinding
import styles.Styleable

class PaywallPaymentItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    private val binding = ComponentPaywallPaymentItemBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Injected lazily, so the loader is resolved from Koin only when loadImage first runs.
     */
    private val coilLoader: CoilLoader by inject()

    init {
        // Assigning isSelected calls the overridden setSelected, which applies the unselected
        // background at construction. This works because binding is initialised above.
        isSelected = false
        bindAttributes(attrs)
    }

    private fun bindAttributes(attrs: AttributeSet?) {
        // Indices 0 and 1 follow the order of the attributes in the Styleable.PaywallPaymentItem
        // array.
        context.obtainStyledAttributes(attrs, Styleable.PaywallPaymentItem).apply {
            // Both attributes are optional; a missing one throws and is skipped
            try {
                binding.titleText.text = getStringOrThrow(0)
            } catch (e: IllegalArgumentException) {
            }
            try {
                binding.amountText.text = getStringOrThrow(1)
            } catch (e: IllegalArgumentException) {
            }
        }.also {
            // Recycles the attribute array after both reads, so it is not used again.
            it.recycle()
        }
    }

    fun setIconResource(resource: Int) {
        binding.paymentIconImageView.setImage(resource)
    }

    fun loadImage(imageUrl: String, onSuccess: (() -> Unit)? = null) {
        // onSuccess may be null and is passed on unchanged. The image loader comes from the
        // injected Coil loader.
        binding.paymentIconImageView.loadImage(imageUrl, onSuccess, imageLoader = coilLoader.imageLoader)
    }

    fun cancelImageLoad() {
        binding.paymentIconImageView.cancelLoading()
    }

    fun setPaymentTitle(title: String) {
        binding.amountText.text = title
    }

    fun setPaymentDescription(description: String) {
        binding.titleText.text = description
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Reads back the value super just stored, so both branches follow the requested state.
        if (isSelected) {
            binding.itemContainer.setBackgroundResource(2131230927)
            binding.itemContainer.elevation = binding.root.resources.getDimension(2131165320)
        } else {
            binding.itemContainer.setBackgroundResource(2131230929)
            // The binary literal is zero, so an unselected item has no elevation.
            binding.itemContainer.elevation = 0b00000000.toFloat()
        }
    }
}
