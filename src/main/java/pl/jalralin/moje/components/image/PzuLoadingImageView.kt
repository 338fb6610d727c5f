/*
 * Shows a remote image, with a Lottie animation while it loads and a configurable image when it
 * fails. loadImage switches to the animation and queues a Coil request through the injected
 * loader. On success the request's target shows the image, on failure it calls showError, and in
 * both cases it then invokes the caller's matching callback. XML attributes read once in init set
 * the error drawable, its tint, the scale type, the animation height and whether a failure hides
 * the image completely. Each show method hides the animation or the image view and shows the other
 * one.
 */
package pl.jalralin.moje.components.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDimensionPixelSizeOrThrow
import androidx.core.content.res.getIntOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import coil.request.ImageRequest
import coil.target.Target
import databinding.PzuLoadingImageViewBinding
import extensions.tint
import imageloading.CoilLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.R
import resources.DrawableResources
import resources.Styleables

class PzuLoadingImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Koin resolves this lazily on first access, which is the first loadImage call.
     */
    private val coilLoader: CoilLoader by inject()

    private val binding = PzuLoadingImageViewBinding.inflate(LayoutInflater.from(context), this)
    private var hideImage: Boolean = false
    private var errorImageRes: Int = R.drawable.ic_pzu_loading_image_error
    /**
     * -1 is the fallback when no tint attribute is set, and showImage passes the same value when
     * it shows a loaded drawable.
     */
    private var tintColor: Int = -1

    init {
        val attributes = context.obtainStyledAttributes(attrs, Styleables.PzuLoadingImageView)
        // The ...OrThrow getters throw IllegalArgumentException when the attribute is not set
        attributes.apply {
            hideImage = getBoolean(3, false)
            try {
                // The attribute's integer is used as an ordinal into the ScaleType enum, so 6
                // selects CENTER_CROP; when the attribute is missing, the scale type from the
                // layout stays.
                binding.imageView.scaleType =
                    ImageView.ScaleType.values()[getIntOrThrow(0)]
            } catch (e: IllegalArgumentException) { /* Keep default value */ }
            errorImageRes = try {
                getResourceIdOrThrow(2)
            } catch (e: IllegalArgumentException) {
                R.drawable.ic_pzu_loading_image_error
            }
            tintColor = try {
                getColorOrThrow(1)
            } catch (e: IllegalArgumentException) {
                -1
            }
            try {
                binding.lottieAnimationView.apply {
                    // This changes the height on the existing layout params in place, so
                    // requestLayout is needed for the new height to take effect.
                    layoutParams.height = attributes.getDimensionPixelSizeOrThrow(4)
                    requestLayout()
                }
            } catch (e: IllegalArgumentException) { /* Keep default value */ }
            recycle()
        }
        // Clips the drawn image to the view's outline, which by default comes from its background
        // shape.
        binding.imageView.clipToOutline = true
    }

    private fun showImage(drawable: Drawable?) {
        binding.apply {
            lottieAnimationView.apply {
                visibility = View.GONE
                r()
            }
            imageView.apply {
                visibility = View.VISIBLE
                setImageDrawable(drawable)
                tint(-1)
                requestLayout()
            }
        }
    }

    private fun showLoading() {
        binding.apply {
            lottieAnimationView.apply {
                visibility = View.VISIBLE
                s()
            }
            imageView.visibility = View.GONE
        }
    }

    fun showImageRes(drawableRes: Int) {
        // If the lookup returns null, nothing is shown and the current state stays as it is.
        DrawableResources.getDrawable(binding.imageView.context, drawableRes)?.let { showImage(it) }
    }

    fun loadImage(imageUrl: String, onLoadingFinished: (() -> Unit)? = null, onLoadingError: (() -> Unit)? = null) {
        // The animation stays visible until Coil calls one of the target methods below.
        showLoading()
        val request = ImageRequest.Builder(binding.root.context)
            .data(imageUrl)
            .target(object : Target {
                override fun onError(error: Drawable?) {
                    showError()
                    onLoadingError?.invoke()
                }

                // The view is updated before the caller's callback runs, so the callback already
                // sees the loaded image.
                override fun onSuccess(result: Drawable) {
                    showImage(result)
                    onLoadingFinished?.invoke()
                }

                override fun onStart(placeholder: Drawable?) {}
            })
            .build()
        coilLoader.imageLoader.enqueue(request)
    }

    fun showError() {
        binding.apply {
            lottieAnimationView.apply {
                visibility = View.GONE
                r()
            }
            // With hideImage set, a failure leaves both the animation and the image view hidden,
            // so the component shows nothing.
            if (hideImage) {
                imageView.visibility = View.GONE
            } else {
                imageView.apply {
                    visibility = View.VISIBLE
                    setImageResource(errorImageRes)
                    tint(tintColor)
                    requestLayout()
                }
            }
        }
    }
}
