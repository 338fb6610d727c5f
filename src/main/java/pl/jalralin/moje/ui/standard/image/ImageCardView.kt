/*
 * Shows a card with a title, a description, an optional info icon, an image loaded through Coil,
 * and up to three circle buttons. The constructor reads defaults from XML attributes: the overlay
 * background, the placeholder, a fallback title, the description, and the info icon flag.
 * setContent, or bind, applies the text and buttons at once and starts an asynchronous image load.
 * Only that load's callbacks make the card visible. A single Listener receives description and
 * info clicks, and it is notified when each load finishes, whether the load succeeded or failed.
 */
package pl.jalralin.moje.ui.standard.image

import androidx.core.content.res.getStringOrThrow

import androidx.core.content.res.getResourceIdOrThrow

import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import pl.jalralin.moje.models.CircleButtonItem
import app.ui.ext.setOnClick
import pl.jalralin.moje.ui.standard.databinding.ComponentImageCardBinding
import resources.ButtonColors
import resources.ButtonStyleable
import resources.StringResources
import app.ui.ext.showToast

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
        // Reading through the theme with defStyleAttr lets a default style supply these
        // attributes.
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, ButtonStyleable.ImageCardView, defStyleAttr, 0)

        // When no overlay background is set, the shared background colour is used as the overlay
        // resource.
        val overlayColorRes = try {
            styledAttributes.getResourceIdOrThrow(ButtonStyleable.ImageCardView_overlayBackground)
        } catch (e: IllegalArgumentException) {
            ButtonColors.background
        }
        binding.overlayLayout.setBackgroundResource(overlayColorRes)

        // This stays null when no placeholder attribute is set. In that case a load failure leaves
        // the previous image in place.
        placeholderResId = try {
            styledAttributes.getResourceIdOrThrow(ButtonStyleable.ImageCardView_placeholder)
        } catch (e: IllegalArgumentException) {
            null
        }

        defaultTitle = try {
            styledAttributes.getStringOrThrow(ButtonStyleable.ImageCardView_title)
        } catch (e: IllegalArgumentException) {
            null
        }

        // The description can only come from this attribute, because setContent has no parameter
        // for it.
        description = try {
            styledAttributes.getStringOrThrow(ButtonStyleable.ImageCardView_description)
        } catch (e: IllegalArgumentException) {
            null
        }

        // The flag keeps its initial false when the attribute is absent.
        showInfoIcon = styledAttributes.getBoolean(ButtonStyleable.ImageCardView_showInfoIcon, showInfoIcon)

        styledAttributes.recycle()
    }

    fun setContent(
        title: String? = null,
        imageUrl: String? = null,
        buttons: List<CircleButtonItem>? = null,
        imageLoadingProgress: ProgressBar? = null,
        imageLoader: ImageLoader,
    ) {
        // An explicit title overrides the attribute title. For example, null with the attribute
        // "Offer" shows "Offer", while a blank result hides the title view.
        val effectiveTitle = title ?: defaultTitle
        binding.titleTextView.isVisible = !effectiveTitle.isNullOrBlank()
        binding.titleTextView.text = effectiveTitle
        binding.descriptionTextView.isVisible = !description.isNullOrBlank()
        binding.descriptionTextView.text = description
        // The listener is looked up at click time, so setListener may be called after setContent.
        binding.descriptionTextView.setOnClick { listener?.onDescriptionClick() }
        binding.infoIcon.isVisible = showInfoIcon
        binding.infoIcon.setOnClick { listener?.onInfoClick() }

        // A null or empty URL falls back to the placeholder resource id. For example, "" with a
        // placeholder set loads that drawable; if no placeholder is set either, the request data
        // is null.
        val finalImageUrl = imageUrl.takeUnless { it.isNullOrEmpty() } ?: placeholderResId
        // The request runs asynchronously. Text and buttons are already set before either callback
        // fires.
        imageLoader.enqueue(
            ImageRequest.Builder(context)
                .data(finalImageUrl)
                .target(
                    object : Target {
                        override fun onStart(placeholder: Drawable?) = Unit

                        override fun onSuccess(drawable: Drawable) {
                            binding.image.setImageDrawable(drawable)
                            binding.card.isVisible = true
                            imageLoadingProgress?.isVisible = false
                            listener?.onImageLoaded()
                        }

                        // On failure the placeholder is shown, if there is one, along with a
                        // toast. onImageLoaded is still called, so the listener cannot tell
                        // success from failure.
                        override fun onError(drawable: Drawable?) {
                            placeholderResId?.let { binding.image.setImageResource(it) }
                            binding.card.isVisible = true
                            imageLoadingProgress?.isVisible = false
                            context.showToast(StringResources.imageLoadError)
                            listener?.onImageLoaded()
                        }
                    },
                ).build(),
        )

        setButtons(buttons)
    }

    /**
     * Same as setContent, but without a progress bar to hide.
     */
    fun bind(
        title: String? = null,
        imageUrl: String? = null,
        buttons: List<CircleButtonItem>? = null,
        imageLoader: ImageLoader,
    ) = setContent(title, imageUrl, buttons, null, imageLoader)

    /**
     * List entries 0 to 2 fill the three buttons in order. A null list or a missing index hides
     * that button, and any entries past the third are ignored.
     */
    fun setButtons(buttons: List<CircleButtonItem>?) {
        buttons?.getOrNull(0)?.let { binding.primaryButton.setup(it) } ?: run { binding.primaryButton.isVisible = false }
        buttons?.getOrNull(1)?.let { binding.secondaryButton.setup(it) } ?: run { binding.secondaryButton.isVisible = false }
        buttons?.getOrNull(2)?.let { binding.tertiaryButton.setup(it) } ?: run { binding.tertiaryButton.isVisible = false }
    }

    /**
     * There is only one listener; a later call replaces it.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onDescriptionClick()
        fun onInfoClick()
        fun onImageLoaded()
    }
}
