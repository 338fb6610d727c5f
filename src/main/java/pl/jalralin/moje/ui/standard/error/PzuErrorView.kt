/*
 * Shows an error panel with an image, an optional title, an HTML description whose links dial a
 * phone number, and a refresh button. The panel starts hidden, and its first text and image come
 * from XML attributes; if no image is given, one of five default images is picked at random.
 * Callers fill the content with showError, showErrorWithTitle or showDefaultError. None of these
 * change visibility: only setRefreshAction, show, or the many methods that forward to them make
 * the panel visible. Across state saving only the current image id is kept, and the child views'
 * own state is not dispatched.
 */
package pl.jalralin.moje.ui.standard.error

import androidx.core.content.res.getStringOrThrow

import androidx.core.content.res.getResourceIdOrThrow

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import app.ui.ext.setOnClick
import app.ui.ext.setUrlClickListener
import app.auth.dialog.HtmlFormatter
import app.intent.IntentHelper
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuErrorViewBinding
import resources.ButtonColors
import resources.ButtonDrawables
import resources.ButtonStyleable
import resources.StringResources

class PzuErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Passing this as the parent attaches the inflated layout directly under this
     * ConstraintLayout.
     */
    private val binding = ComponentPzuErrorViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These five images are the random fallback. showDefaultError keeps the current image only
     * when it is one of them.
     */
    private val imageResIds = listOf(
        ButtonDrawables.firstErrorImage,
        ButtonDrawables.secondErrorImage,
        ButtonDrawables.thirdErrorImage,
        ButtonDrawables.fourthErrorImage,
        ButtonDrawables.fifthErrorImage,
    )

    // Resolved lazily from the root scope of the dependency container.
    private val externalNavigator: IntentHelper by lazy(KoinPlatformTools.defaultLazyMode()) {
        // Used only in setDescription, where it handles taps on links in the description.
        getKoin().get(IntentHelper::class, null, null)
    }

    /**
     * This is the last image handed to setImageResource. It is read by showDefaultError and
     * written into SavedState.
     */
    @DrawableRes
    private var imageResId: Int = 0

    init {
        setBackgroundColor(ContextCompat.getColor(context, ButtonColors.background))
        // The panel starts gone, even when attributes supply content. It appears only through
        // setRefreshAction or show.
        hide()
        // This is needed so the framework calls onSaveInstanceState and onRestoreInstanceState for
        // this view.
        isSaveEnabled = true

        val params = context.obtainStyledAttributes(attrs, ButtonStyleable.PzuErrorView)

        // getStringOrThrow throws IllegalArgumentException when the attribute is not set. The
        // title is then cleared and hidden.
        try {
            setTitle(params.getStringOrThrow(ButtonStyleable.PzuErrorView_title))
        } catch (e: IllegalArgumentException) {
            setTitle(null)
        }

        // When the description or button text attribute is missing, those views keep whatever the
        // inflated layout gave them.
        try {
            setDescription(params.getStringOrThrow(ButtonStyleable.PzuErrorView_description))
        } catch (e: IllegalArgumentException) {
            // Ignore
        }

        try {
            setButtonText(params.getStringOrThrow(ButtonStyleable.PzuErrorView_buttonText))
        } catch (e: IllegalArgumentException) {
            // Ignore
        }

        // The image attribute wins; otherwise a random default is chosen. Either way the id is
        // both stored and shown on the icon.
        imageResId = try {
            params.getResourceIdOrThrow(ButtonStyleable.PzuErrorView_image)
        } catch (e: IllegalArgumentException) {
            imageResIds.random()
        }.also {
            setImageResource(it)
        }

        params.recycle()
    }

    /**
     * A null title clears the text. A null or blank title hides the title view.
     */
    private fun setTitle(title: String?) {
        binding.errorTitle.text = title ?: ""
        binding.errorTitle.isVisible = !title.isNullOrBlank()
    }

    /**
     * Shows a custom image and description, and hides both the button and the title.
     */
    fun showError(
        description: String,
        @DrawableRes drawableRes: Int,
    ) {
        setImageResource(drawableRes)
        setDescription(description)
        setButtonText(null)
        setTitle(null)
    }

    /**
     * Same as showError, but shows the given title, or hides it when the title is null or blank.
     */
    fun showErrorWithTitle(
        description: String,
        @DrawableRes drawableRes: Int,
        title: String? = null,
    ) {
        setImageResource(drawableRes)
        setDescription(description)
        setButtonText(null)
        setTitle(title)
    }

    fun showDefaultError() {
        // For example, if the current image is thirdErrorImage, it stays. If it is a custom
        // drawable from showError, a random default replaces it.
        if (imageResId in imageResIds) {
            setImageResource(imageResId)
        } else {
            setImageResource(imageResIds.random())
        }
        setDescription(binding.root.context.getString(StringResources.defaultErrorDescription))
        // A non-blank refresh label makes the button visible again after showError hid it.
        setButtonText(binding.root.context.getString(StringResources.refresh))
        setTitle(null)
    }

    /**
     * Each call replaces the button's click handler and shows the panel. Passing null leaves a
     * button that does nothing on tap. The button's visibility is left to setButtonText.
     */
    fun setRefreshAction(refreshAction: (() -> Unit)? = null) {
        isVisible = true
        binding.refreshButton.setOnClick { refreshAction?.invoke() }
    }

    fun hide() {
        isVisible = false
    }

    fun hideError() = hide()

    /** Shows the view with its current content; a retry action is handed to setRefreshAction. */
    fun show(retryAction: (() -> Unit)? = null) {
        isVisible = true
        retryAction?.let { setRefreshAction(it) }
    }

    /**
     * This no-argument overload shows the default error, unlike the two-argument showError.
     */
    fun showError() = showDefaultError()

    fun initialize() = showDefaultError()

    /** Back to the default error, hidden until a retry action is set again. */
    fun reset() {
        showDefaultError()
        hide()
    }

    fun clear() = reset()

    /**
     * This setter and all the ones below it call setRefreshAction, so each of them also makes the
     * panel visible.
     */
    fun setRetryAction(retryAction: () -> Unit) = setRefreshAction(retryAction)

    fun setOnRetry(retryAction: () -> Unit) = setRefreshAction(retryAction)

    fun setOnRetryClick(retryAction: () -> Unit) = setRefreshAction(retryAction)

    fun setOnRetryClickListener(retryAction: () -> Unit) = setRefreshAction(retryAction)

    fun showRetry(retryAction: () -> Unit) = setRefreshAction(retryAction)

    fun setClickListener(retryAction: () -> Unit) = setRefreshAction(retryAction)

    fun setOnActionClickListener(retryAction: () -> Unit) = setRefreshAction(retryAction)

    private fun setDescription(text: String?) {
        // A null description becomes an empty string before HTML formatting.
        binding.titleText.text = HtmlFormatter.format(text.orEmpty())
        binding.titleText.setUrlClickListener(true) { externalNavigator.dialPhone(it, binding.root.context) }
        // Without LinkMovementMethod, the link spans in the formatted text would not react to
        // taps.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * This is public and also records the id, so a custom image set here survives state restore.
     */
    fun setImageResource(@DrawableRes resId: Int) {
        imageResId = resId
        binding.icon.setImageResource(resId)
    }

    private fun setButtonText(text: String?) {
        with(binding.refreshButton) {
            this.text = text ?: ""
            // A null or blank text hides the button, which removes the only retry control.
            isVisible = !text.isNullOrBlank()
        }
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Only this view's own state is saved, so child views such as the text views are not
        // frozen separately.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onSaveInstanceState(): SavedState {
        val superState = super.onSaveInstanceState()
        return SavedState(superState).apply {
            imageResId = this@PzuErrorView.imageResId
        }
    }

    /**
     * The image is restored before the base state is passed up. Any other state type reaches super
     * as null.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            state.imageResId?.let { setImageResource(it) }
            super.onRestoreInstanceState(state.superState)
        } else {
            super.onRestoreInstanceState(null)
        }
    }

    /**
     * Carries the image id after the base View state in the parcel.
     */
    class SavedState : View.BaseSavedState {

        var imageResId: Int? = null

        constructor(superState: Parcelable?) : super(superState)

        constructor(savedState: Parcel) : super(savedState) {
            imageResId = savedState.readInt()
        }

        /**
         * The int is written only when imageResId is non-null, and onSaveInstanceState always sets
         * it.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            imageResId?.let { out.writeInt(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(
                    source: Parcel,
                    loader: ClassLoader,
                ): SavedState {
                    return SavedState(source)
                }

                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
