/*
 * Plays a Lottie animation while Coil loads an image from a URL, then shows the loaded drawable at
 * the parent's full height. On failure it shows a placeholder or hides the image instead. XML
 * attributes set the scale type, the placeholder, the placeholder's height, the animation's
 * height, and whether a failed load hides the image. loadImage moves through showLoading and then
 * either showImage or showPlaceholder. setImageResourceId shows a local drawable without the
 * loading step.
 */
package pl.jalralin.moje.ui.standard.image

import androidx.core.content.res.getResourceIdOrThrow

import androidx.core.content.res.getIntOrThrow

import androidx.core.content.res.getDimensionPixelSizeOrThrow

import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import app.ui.ext.setHeight
import androidx.appcompat.content.res.AppCompatResources
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuLoadingImageViewBinding
import resources.ButtonDrawables
import resources.ButtonStyleable

class PzuLoadingImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ComponentPzuLoadingImageViewBinding.inflate(LayoutInflater.from(context), this)

    @DrawableRes
    private val placeholderResId: Int

    private val imageCornerRadius: Int

    private val hideImage: Boolean

    init {
        val params = context.obtainStyledAttributes(attrs, ButtonStyleable.PzuLoadingImageView)

        // When this is true, showPlaceholder hides the image instead of drawing the placeholder.
        hideImage = params.getBoolean(ButtonStyleable.PzuLoadingImageView_hideImage, false)

        try {
            // The attribute's int is used as an index into the ScaleType enum order. For example,
            // 6 selects CENTER_CROP. Only a missing attribute is caught, and then the layout's
            // scale type stays.
            binding.imageView.scaleType =
                ImageView.ScaleType.entries.toTypedArray()[params.getIntOrThrow(ButtonStyleable.PzuLoadingImageView_scaleType)]
        } catch (e: IllegalArgumentException) {
            // no-op
        }

        placeholderResId = try {
            params.getResourceIdOrThrow(ButtonStyleable.PzuLoadingImageView_placeholder)
        } catch (e: IllegalArgumentException) {
            ButtonDrawables.loadingImagePlaceholder
        }

        // imageCornerRadius takes its pixel size from the imageHeight attribute and is later
        // passed to setHeight for the placeholder. The fallback -1 equals
        // ViewGroup.LayoutParams.MATCH_PARENT.
        imageCornerRadius = try {
            params.getDimensionPixelSizeOrThrow(ButtonStyleable.PzuLoadingImageView_imageHeight)
        } catch (e: java.lang.IllegalArgumentException) {
            -1
        }

        // An optional fixed height for the animation. requestLayout makes the new height take
        // effect.
        try {
            val layoutParams = binding.lottieAnimationView.layoutParams
            layoutParams.height = params.getDimensionPixelSizeOrThrow(ButtonStyleable.PzuLoadingImageView_animationHeight)
            binding.lottieAnimationView.requestLayout()
        } catch (e: IllegalArgumentException) {
            // no-op
        }

        params.recycle()

        // Drawing of the image is clipped to the view's outline.
        binding.imageView.clipToOutline = true
    }

    /**
     * Stops the animation and shows the drawable at MATCH_PARENT height, undoing any placeholder
     * height set by showPlaceholder.
     */
    private fun showImage(drawable: Drawable) {
        binding.lottieAnimationView.isVisible = false
        binding.lottieAnimationView.cancelAnimation()
        binding.imageView.isVisible = true
        binding.imageView.setImageDrawable(drawable)
        binding.imageView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        binding.imageView.requestLayout()
    }

    private fun showLoading() {
        binding.lottieAnimationView.isVisible = true
        binding.lottieAnimationView.playAnimation()
        binding.imageView.isVisible = false
    }

    /**
     * Each call restarts the animation and hides the image. The success or error action runs after
     * the view has switched to the image or the placeholder.
     */
    fun loadImage(
        url: String,
        successAction: (() -> Unit)? = null,
        errorAction: (() -> Unit)? = null,
        imageLoader: ImageLoader,
    ) {
        showLoading()

        imageLoader.enqueue(
            ImageRequest.Builder(binding.root.context)
                .data(url)
                .target(
                    object : Target {
                        override fun onStart(placeholder: Drawable?) = Unit

                        override fun onSuccess(drawable: Drawable) {
                            showImage(drawable)
                            successAction?.invoke()
                        }

                        override fun onError(drawable: Drawable?) {
                            showPlaceholder()
                            errorAction?.invoke()
                        }
                    },
                ).build(),
        )
    }

    fun setImageResourceId(@DrawableRes resource: Int) {
        // A resource that resolves to no drawable leaves the view unchanged, so the animation
        // keeps playing if it was running.
        AppCompatResources.getDrawable(binding.imageView.context, resource)?.let(::showImage)
    }

    /**
     * This is also public. With hideImage set, both the animation and the image end up hidden, so
     * the view shows neither.
     */
    fun showPlaceholder() {
        binding.lottieAnimationView.isVisible = false
        binding.lottieAnimationView.cancelAnimation()
        if (hideImage) {
            binding.imageView.isVisible = false
        } else {
            binding.imageView.isVisible = true
            binding.imageView.setImageResource(placeholderResId)
            binding.imageView.setHeight(imageCornerRadius)
            binding.imageView.requestLayout()
        }
    }
}
