/*
 * Error panel with an image, optional title, HTML description and retry button, hidden from
 * creation until setRetryAction makes it visible. Layout attributes seed the title, description,
 * button text and image. When no image attribute is given, one of five bundled error images is
 * picked at random. showError and showDefaultError replace the content later. Children are kept
 * out of state saving, so only the chosen image resource survives a save and restore.
 */
package pl.jalralin.moje.components.errorview

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.content.res.getStringOrThrow
import databinding.PzuErrorViewBinding
import app.ui.ext.setOnClick
import extensions.setupLinkInteraction
import navigation.UriHelper
import pl.jalralin.moje.R
import resources.Styleables
import utils.HtmlHelper

class PzuErrorView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
    ) : ConstraintLayout(context, attrs, defStyle) {
        private val binding = PzuErrorViewBinding.inflate(LayoutInflater.from(context), this)

        // Pool for the random fallback; showDefaultError keeps the current image only if it
        // belongs to this list.
        private val errorImages = listOf(
            R.drawable.ic_pzu_error_view_1,
            R.drawable.ic_pzu_error_view_2,
            R.drawable.ic_pzu_error_view_3,
            R.drawable.ic_pzu_error_view_4,
            R.drawable.ic_pzu_error_view_5
        )
        // Mirrors the displayed image because an ImageView cannot report its resource id back for
        // saved state.
        private var currentImageRes = 0
        init {
            // Starting hidden means the panel stays gone until setRetryAction is called.
            hide()
            // Saved state carries the image resource below; the framework also needs an id on the
            // view to save it.
            isSaveEnabled = true
            val attrs = context.obtainStyledAttributes(
                attrs,
                Styleables.PzuErrorView)
            // A missing attribute makes getStringOrThrow throw IllegalArgumentException, and the
            // null title fallback then hides the title.
            try {
                setTitle(attrs.getStringOrThrow(
                    3))
            } catch (e: IllegalArgumentException) {
                setTitle(null)
            }
            try {
                // Without this attribute the description keeps whatever the inflated layout holds.
                setDescription(attrs.getStringOrThrow(1))
            } catch (e: IllegalArgumentException) {
            }
            try {
                // Without this attribute the button keeps the text and visibility from the layout.
                setButtonText(attrs.getStringOrThrow(0))
            } catch (e: IllegalArgumentException) {
            }
            try {
                currentImageRes = attrs.getResourceIdOrThrow(2)
            } catch (e: IllegalArgumentException) {
                // Random pick, so two instances without an image attribute may show different
                // images.
                currentImageRes = errorImages.random()
            }

            setImageResource(currentImageRes)
            attrs.recycle()
        }

        private fun setButtonText(buttonText: String?) {
            binding.refreshButton.text = buttonText.orEmpty()
            // Null or blank text hides the button, e.g. "  " gives GONE, so the retry action is
            // only reachable with visible text.
            binding.refreshButton.visibility = if (buttonText.isNullOrBlank().not()) View.VISIBLE else View.GONE
        }

        private fun setDescription(description: String?) {
            with(binding.errorDescription) {
                text = HtmlHelper.toHtml(description)
                // Link taps open through UriHelper with the root's context; the LinkMovementMethod
                // set next makes links in the HTML respond to taps.
                setupLinkInteraction(true) { linkUrl ->
                    UriHelper.openPzuAppLink(linkUrl, binding.root.context)
                }
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        private fun setTitle(title: String?) {
            binding.errorTitle.text = title.orEmpty()
            binding.errorTitle.visibility = if (title.isNullOrBlank().not()) View.VISIBLE else View.GONE
        }

        fun setImageResource(resId: Int) {
            currentImageRes = resId
            binding.errorImage.setImageResource(resId)
        }

        // Clearing button text and title hides both, leaving only the image and description
        // visible.
        fun showError(description: String, image: Int) {
            setImageResource(image)
            setDescription(description)
            setButtonText(null)
            setTitle(null)
        }

        fun showDefaultError() {
            // Keeps a current image from the bundled set, e.g. one restored from saved state, and
            // draws a random one when a custom image from showError is showing.
            with(currentImageRes) {
                if (errorImages.contains(this)) {
                    setImageResource(this)
                } else {
                    setImageResource(errorImages.random())
                }
            }
            setDescription(
                description = binding.root.context.getString(R.string.error_view_message))
            setButtonText(buttonText = binding.root.context.getString(R.string.refresh))
            setTitle(null)
        }

        fun hide() {
            visibility = View.GONE
        }

        /**
         * Prevent dispatching to children.
         */
        override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) =
            dispatchThawSelfOnly(container)

        // Children, such as the text views, are neither saved nor restored; only this view's own
        // state below is.
        override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) =
            dispatchFreezeSelfOnly(container)

        override fun onSaveInstanceState(): SavedState {
            val savedState = SavedState(super.onSaveInstanceState())
            savedState.imageResource = currentImageRes
            return savedState
        }

        override fun onRestoreInstanceState(state: Parcelable?) {
            // Any other state type is not forwarded; super receives null instead.
            if (state !is SavedState) {
                super.onRestoreInstanceState(null)
                return
            }

            // Only the image is restored; title, description and button keep what init set.
            state.imageResource?.let {
                setImageResource(it)
            }
            super.onRestoreInstanceState(state.superState)
        }

        fun setRetryAction(retryAction: (() -> Unit)? = null) {
            // Passing null still shows the view and leaves the button clickable, but a click then
            // does nothing.
            visibility = View.VISIBLE

            binding.refreshButton.setOnClick {
                retryAction?.invoke()
            }
        }

        class SavedState: BaseSavedState {

            /**
             * Null until set; onSaveInstanceState always fills it, so the parcel constructor reads
             * exactly one int.
             */
            var imageResource: Int? = null

            constructor(superState: Parcelable?) : super(superState)

            constructor(savedState: Parcel) : super(savedState) {
                imageResource = savedState.readInt()
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                super.writeToParcel(out, flags)
                imageResource?.let {
                    out.writeInt(it)
                }
            }
            companion object {
                @JvmField
                val CREATOR: ClassLoaderCreator<SavedState> = object : ClassLoaderCreator<SavedState> {
                    override fun createFromParcel(source: Parcel): SavedState {
                        return SavedState(source)
                    }

                    // The class loader is ignored and reading goes through the single-argument
                    // path.
                    override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState {
                        return createFromParcel(source)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }
