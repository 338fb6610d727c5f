package pl.jalralin.moje.ui.standard.image

import H2.e_2
import R2.h_2
import T2.c_2
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import buttons.CircleButtonItem
import ext.setOnClick
import pl.jalralin.moje.ui.standard.databinding.ComponentImageCardBinding
import resources.ButtonColors
import resources.ButtonStyleable
import resources.StringResources
import util.showToast

/**
 * Card with an image, an optional title and description, an optional info icon and up to three
 * circle buttons.
 */
class ImageCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: ComponentImageCardBinding = ComponentImageCardBinding.inflate(LayoutInflater.from(context), this)

    @DrawableRes
    private var placeholderResId: Int? = null

    private var defaultTitle: String? = null

    private var description: String? = null

    private var showInfoIcon: Boolean = false

    private var listener: Listener? = null

    init {
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, ButtonStyleable.ImageCardView, defStyleAttr, 0)

        // If the overlay attribute is missing, the overlay uses the standard background color.
        val overlayColorRes = try {
            r1.k_2.h(styledAttributes, ButtonStyleable.ImageCardView_overlayBackground)
        } catch (e: IllegalArgumentException) {
            ButtonColors.background
        }
        binding.overlayLayout.setBackgroundResource(overlayColorRes)

        placeholderResId = try {
            r1.k_2.h(styledAttributes, ButtonStyleable.ImageCardView_placeholder)
        } catch (e: IllegalArgumentException) {
            null
        }

        defaultTitle = try {
            r1.k_2.i(styledAttributes, ButtonStyleable.ImageCardView_title)
        } catch (e: IllegalArgumentException) {
            null
        }

        description = try {
            r1.k_2.i(styledAttributes, ButtonStyleable.ImageCardView_description)
        } catch (e: IllegalArgumentException) {
            null
        }

        showInfoIcon = styledAttributes.getBoolean(ButtonStyleable.ImageCardView_showInfoIcon, showInfoIcon)

        styledAttributes.recycle()
    }

    fun setContent(
        title: String? = null,
        imageUrl: String? = null,
        buttons: List<CircleButtonItem>? = null,
        imageLoadingProgress: ProgressBar? = null,
        imageLoader: e_2,
    ) {
        // Only null falls back to the XML title. An empty string is kept as it is and hides the
        // title.
        val effectiveTitle = title ?: defaultTitle
        binding.titleTextView.isVisible = !effectiveTitle.isNullOrBlank()
        binding.titleTextView.text = effectiveTitle
        binding.descriptionTextView.isVisible = !description.isNullOrBlank()
        binding.descriptionTextView.text = description
        // The handlers read listener when clicked, so setListener can be called before or after
        // setContent.
        binding.descriptionTextView.setOnClick { listener?.onDescriptionClick() }
        binding.infoIcon.isVisible = showInfoIcon
        binding.infoIcon.setOnClick { listener?.onInfoClick() }

        // A null or empty URL loads the placeholder resource instead. With no placeholder either,
        // the load receives null.
        val finalImageUrl = imageUrl.takeUnless { it.isNullOrEmpty() } ?: placeholderResId
        imageLoader.a(
            h_2
                .a_2(context)
                .b(finalImageUrl)
                .k(
                    object : c_2 {
                        override fun c(drawable: Drawable) = Unit

                        override fun a(drawable: Drawable) {
                            binding.image.setImageDrawable(drawable)
                            binding.card.isVisible = true
                            imageLoadingProgress?.isVisible = false
                            listener?.onImageLoaded()
                        }

                        // On the error path the placeholder is shown if one is set, along with a
                        // toast. Both outcomes reveal the card and call onImageLoaded, so the
                        // listener cannot tell success from failure.
                        override fun b(drawable: Drawable) {
                            placeholderResId?.let { binding.image.setImageResource(it) }
                            binding.card.isVisible = true
                            imageLoadingProgress?.isVisible = false
                            context.showToast(StringResources.imageLoadError)
                            listener?.onImageLoaded()
                        }
                    },
                ).a(),
        )

        setButtons(buttons)
    }

    /**
     * Items map by position to the three buttons. A missing item hides its button, and items after
     * the third are ignored.
     */
    fun setButtons(buttons: List<CircleButtonItem>?) {
        buttons?.getOrNull(0)?.let { binding.primaryButton.setup(it) } ?: run { binding.primaryButton.isVisible = false }
        buttons?.getOrNull(1)?.let { binding.secondaryButton.setup(it) } ?: run { binding.secondaryButton.isVisible = false }
        buttons?.getOrNull(2)?.let { binding.tertiaryButton.setup(it) } ?: run { binding.tertiaryButton.isVisible = false }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onDescriptionClick()
        fun onInfoClick()
        fun onImageLoaded()
    }
}
