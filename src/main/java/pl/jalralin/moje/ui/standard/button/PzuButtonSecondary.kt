/*
 * Builds a secondary button with the same attribute handling and click filtering as the primary
 * one, but without a loading state. init reads text, max lines, size and the enabled flag from
 * styled attributes and then calls the overridden setEnabled. That call lands in showEnabled or
 * showDisabled, which set the background and the private state together. The click wrapper then
 * uses this state to decide whether the caller's listener runs.
 */
package pl.jalralin.moje.ui.standard.button

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ext.setMargins2
import button.ButtonSize
import button.ButtonState
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuButtonSecondaryBinding
import resources.ButtonDrawables
import resources.ButtonStyleable
import resources.DimenResources
import androidx.core.content.res.getIntOrThrow
import tracing.ClickTrace

/**
 * Secondary button.
 */
class PzuButtonSecondary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** ViewBinding to component_pzu_button_secondary.xml */
    private val binding = ComponentPzuButtonSecondaryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only ENABLED or DISABLED can be stored here, since no method in this class sets LOADING.
     */
    private var state = ButtonState.ENABLED

    init {
        // Loader hidden initially
        binding.progressBar.visibility = INVISIBLE
        // Resolved against the secondaryButton styleable, so this button reads its own attribute
        // set rather than the primary one's.
        val typedArray = context.theme.obtainStyledAttributes(attrs, ButtonStyleable.secondaryButton, defStyleAttr, 0)
        typedArray.getString(ButtonStyleable.buttonText)?.apply { binding.secondaryButtonTextView.text = this }
        try {
            // Throws when buttonMaxLines is missing; the catch leaves the text view's own line
            // limit and ellipsizing in place.
            binding.secondaryButtonTextView.maxLines = typedArray.getIntOrThrow(ButtonStyleable.buttonMaxLines)
            binding.secondaryButtonTextView.ellipsize = TextUtils.TruncateAt.END
        } catch (e: IllegalArgumentException) {
            // maxLines left unchanged
        }

        // Size
        val sizeIndex = typedArray.getInt(ButtonStyleable.buttonSize, -1)
        // A missing size attribute gives -1 and thus NORMAL; any other value is used directly as
        // an index into ButtonSize.values().
        val size = if (sizeIndex >= 0) ButtonSize.values()[sizeIndex] else ButtonSize.NORMAL
        when (size) {
            ButtonSize.SMALL -> {
                // Pixel sizes are rounded by getDimensionPixelSize, and the same horizontal value
                // is used for both start and end.
                binding.secondaryButtonTextView.setMargins2(
                    start = typedArray.resources.getDimensionPixelSize(DimenResources.horizontalSpacingSmall),
                    top = typedArray.resources.getDimensionPixelSize(DimenResources.verticalSpacingSmall),
                    end = typedArray.resources.getDimensionPixelSize(DimenResources.horizontalSpacingSmall),
                    bottom = typedArray.resources.getDimensionPixelSize(DimenResources.verticalSpacingSmall)
                )
                binding.secondaryButtonTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, typedArray.resources.getDimension(
                        DimenResources.textSizeSmall
                    )
                )
            }

            ButtonSize.NORMAL -> {
                binding.secondaryButtonTextView.setMargins2(
                    start = typedArray.resources.getDimensionPixelSize(DimenResources.horizontalSpacingNormal),
                    top = typedArray.resources.getDimensionPixelSize(DimenResources.verticalSpacingNormal),
                    end = typedArray.resources.getDimensionPixelSize(DimenResources.horizontalSpacingNormal),
                    bottom = typedArray.resources.getDimensionPixelSize(DimenResources.verticalSpacingNormal)
                )
                binding.secondaryButtonTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, typedArray.resources.getDimension(
                        DimenResources.textSizeNormal
                    )
                )
            }
        }
        // Defaults to enabled; this must come after the binding exists, because the override calls
        // into the show methods.
        isEnabled = typedArray.getBoolean(ButtonStyleable.buttonEnabled, true)
        typedArray.recycle()
    }

    /**
     * The progress bar is still hidden here even though nothing in this class ever shows it.
     */
    fun showDisabled() = binding.run {
        progressBar.visibility = INVISIBLE
        secondaryButtonTextView.visibility = VISIBLE
        container.setBackgroundResource(ButtonDrawables.backgroundDisabled)
        state = ButtonState.DISABLED
    }

    fun showEnabled() = binding.run {
        progressBar.visibility = INVISIBLE
        secondaryButtonTextView.visibility = VISIBLE
        // The enabled look uses the secondary background, while the disabled look shares
        // backgroundDisabled with the primary button.
        container.setBackgroundResource(ButtonDrawables.backgroundSecondary)
        state = ButtonState.ENABLED
    }

    var text: CharSequence
        get() = binding.secondaryButtonTextView.text ?: ""
        set(value) {
            binding.secondaryButtonTextView.text = value
        }

    /**
     * Updates the View flag first and then the look and state, so isEnabled and click filtering
     * agree after this call.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            showEnabled()
        } else {
            showDisabled()
        }
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // The listener passed in is captured inside a new wrapper, and passing null still installs
        // the wrapper, which then only records the trace.
        super.setOnClickListener { view ->
            ClickTrace.onClickEnter(view)
            try {
                // Clicks pass through only in the enabled state
                if (state == ButtonState.ENABLED && l != null) {
                    l.onClick(this)
                }
            } finally {
                ClickTrace.onClickExit()
            }
        }
    }
}
