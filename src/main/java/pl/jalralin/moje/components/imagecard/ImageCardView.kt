/*
 * Card that shows a title, a description, an info icon, an image loaded with Coil and up to three
 * circle buttons. In init, XML attributes set the defaults for the background, placeholder, title,
 * description and info icon. bindContent then fills the views and queues the image request. Clicks
 * on the description and the info icon, and the end of every image load, successful or failed, are
 * passed to the listener from setListener, if one is set.
 */
package pl.jalralin.moje.components.imagecard

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.content.res.getStringOrThrow
import coil.request.ImageRequest
import coil.target.Target
import databinding.ImageCardViewBinding
import extensions.makeToast
import app.ui.ext.onClick
import imageloading.CoilLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.models.CircleButtonItem
import resources.Styleables

class ImageCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Koin resolves this lazily on first access, which is the first bindContent call.
     */
    private val coilLoader: CoilLoader by inject()

    val binding = ImageCardViewBinding.inflate(LayoutInflater.from(context), this)
    private var defaultTitle: String? = null
    private var defaultDescription: String? = null
    private var showInfoIcon = false
    private var placeholderRes: Int? = null

    interface ImageCardListener {
        fun onDescriptionClick()
        fun onInfoClick()
        fun onImageLoadFinished()
    }

    /**
     * The click and load handlers read this field when an event fires, not when they are attached,
     * so a listener set after bindContent still gets later events.
     */
    private var listener: ImageCardListener? = null

    fun setListener(listener: ImageCardListener) {
        this.listener = listener
    }

    init {
        // The ...OrThrow getters throw IllegalArgumentException when the attribute is not set
        context.theme.obtainStyledAttributes(attrs, Styleables.ImageCardView, defStyleAttr, 0)
            .apply {
                // White unless the first attribute names another resource.
                var backgroundRes = R.color.white
                try { backgroundRes = getResourceIdOrThrow(0) }
                catch (e: IllegalArgumentException) {}
                binding.backgroundContainer.setBackgroundResource(backgroundRes)
                try { placeholderRes = getResourceIdOrThrow(3) }
                catch (e: IllegalArgumentException) { }
                try { defaultTitle = getStringOrThrow(2) } catch (e: IllegalArgumentException) { }
                try { defaultDescription = getStringOrThrow(1) } catch (e: IllegalArgumentException) { }
                showInfoIcon = getBoolean(4, showInfoIcon)
                recycle()
            }
    }

    fun bindContent(
        title: String? = null,
        imageUrl: String? = null,
        options: List<CircleButtonItem>? = null,
        imageUrlProgressBar: ProgressBar? = null
    ) {
        // A null title falls back to the XML default, and a blank or missing result hides the
        // title view.
        val titleText = title ?: defaultTitle
        binding.titleTextView.apply {
            visibility = if (titleText.isNullOrBlank()) View.GONE else View.VISIBLE
            text = titleText
        }

        binding.descriptionTextView.apply {
            // The description always comes from the XML attribute, since bindContent takes no
            // description parameter.
            visibility = if (defaultDescription.isNullOrBlank()) View.GONE else View.VISIBLE
            text = defaultDescription
            onClick { listener?.onDescriptionClick() }
        }

        binding.infoIcon.apply {
            visibility = if (showInfoIcon) View.VISIBLE else View.GONE
            onClick { listener?.onInfoClick() }
        }
        // A null or empty URL loads the placeholder resource instead, so the data is either a
        // resource id or a URL string, which is why it is typed Any.
        val url: Any? = if (imageUrl.isNullOrEmpty()) placeholderRes else imageUrl
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(object : Target {
                // On failure the placeholder, if one is set, is put on the image directly, the
                // image container is shown anyway, the caller's progress bar is hidden and a toast
                // reports the download error.
                override fun onError(error: Drawable?) {
                    placeholderRes?.let { binding.imageView.setImageResource(it) }
                    binding.imageContainer.visibility = View.VISIBLE
                    imageUrlProgressBar?.visibility = View.GONE
                    context.makeToast(R.string.advertisement_dialog_error_while_downloading_image)
                    listener?.onImageLoadFinished()
                }

                override fun onSuccess(result: Drawable) {
                    binding.imageView.setImageDrawable(result)
                    binding.imageContainer.visibility = View.VISIBLE
                    imageUrlProgressBar?.visibility = View.GONE
                    // Both paths notify the listener, so it hears about every finished load
                    // whether it succeeded or failed.
                    listener?.onImageLoadFinished()
                }

                override fun onStart(placeholder: Drawable?) {}
            })
            .build()
        coilLoader.imageLoader.enqueue(request)

        // Each button slot takes the option at the same index or is hidden, so a two-item list
        // sets up the first two buttons and hides the third, and a null list hides all three.
        options?.getOrNull(0)?.run { binding.firstCircleButton.setup(this) } ?: run { binding.firstCircleButton.visibility = View.GONE }
        options?.getOrNull(1)?.run { binding.secondCircleButton.setup(this) } ?: run { binding.secondCircleButton.visibility = View.GONE }
        options?.getOrNull(2)?.run { binding.thirdCircleButton.setup(this) } ?: run { binding.thirdCircleButton.visibility = View.GONE }
    }
}
