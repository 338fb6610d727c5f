/*
 * Builds a primary button as a ConstraintLayout around an inflated layout with a container, a text
 * view and a progress bar. The constructor reads the styled attributes and then sends the enabled
 * flag through the overridden setEnabled, which picks a show method. Each show method sets the
 * loader and text visibility, the container background and the private state together. The click
 * wrapper reads that state on every click, so a button that is loading or disabled swallows
 * clicks.
 */
package pl.jalralin.moje.ui.standard.button

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ext.setMargins2
import button.ButtonSize
import button.ButtonState
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuButtonBinding
import resources.ButtonDrawables
import resources.ButtonStyleable
import resources.DimenResources
import androidx.core.content.res.getIntOrThrow
import tracing.ClickTrace

/**
 * Primary button with optional loading state.
 */
class PzuButtonPrimary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** ViewBinding to component_pzu_button.xml */
    private val binding = ComponentPzuButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Controls click filtering and is written only by the show methods, so after showLoading or
     * setState it can differ from the View's own enabled flag.
     */
    private var state = ButtonState.ENABLED

    init {
        // Loader hidden initially
        binding.progressBar.visibility = INVISIBLE
        // Values come from the XML attrs first, then from the defStyleAttr theme attribute; the
        // array is recycled at the end of init.
        val typedArray = context.theme.obtainStyledAttributes(attrs, ButtonStyleable.primaryButton, defStyleAttr, 0)
        typedArray.getString(ButtonStyleable.buttonText)?.apply { binding.pzuButtonTextView.text = this }
        try {
            // getIntOrThrow throws IllegalArgumentException when buttonMaxLines is absent, so
            // maxLines and end ellipsizing are applied together and only when the attribute is
            // set.
            binding.pzuButtonTextView.maxLines = typedArray.getIntOrThrow(ButtonStyleable.buttonMaxLines)
            binding.pzuButtonTextView.ellipsize = TextUtils.TruncateAt.END
        } catch (e: IllegalArgumentException) {
            // maxLines left unchanged
        }

        // Size
        val sizeIndex = typedArray.getInt(ButtonStyleable.buttonSize, -1)
        // The attribute holds an enum ordinal: the default -1 falls back to NORMAL, and an index
        // at or past the number of ButtonSize values would throw.
        val size = if (sizeIndex >= 0) ButtonSize.values()[sizeIndex] else ButtonSize.NORMAL
        when (size) {
            ButtonSize.SMALL -> {
                binding.pzuButtonTextView.setMargins2(
                    start = typedArray.resources.getDimensionPixelSize(DimenResources.horizontalSpacingSmall),
                    top = typedArray.resources.getDimensionPixelSize(DimenResources.verticalSpacingSmall),
                    end = typedArray.resources.getDimensionPixelSize(DimenResources.horizontalSpacingSmall),
                    bottom = typedArray.resources.getDimensionPixelSize(DimenResources.verticalSpacingSmall)
                )
                // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from
                // being scaled a second time.
                binding.pzuButtonTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, typedArray.resources.getDimension(
                        DimenResources.textSizeSmall
                    )
                )
            }

            ButtonSize.NORMAL -> {
                binding.pzuButtonTextView.setMargins2(
                    start = typedArray.resources.getDimensionPixelSize(DimenResources.horizontalSpacingNormal),
                    top = typedArray.resources.getDimensionPixelSize(DimenResources.verticalSpacingNormal),
                    end = typedArray.resources.getDimensionPixelSize(DimenResources.horizontalSpacingNormal),
                    bottom = typedArray.resources.getDimensionPixelSize(DimenResources.verticalSpacingNormal)
                )
                binding.pzuButtonTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, typedArray.resources.getDimension(
                        DimenResources.textSizeNormal
                    )
                )
            }
        }
        // Goes through the overridden setEnabled to set the first background and state; this works
        // because binding and state are initialised above init.
        isEnabled = typedArray.getBoolean(ButtonStyleable.buttonEnabled, true)
        typedArray.recycle()
    }

    fun applyFullWidth() {
        // New ConstraintLayout params replace the old ones, so any constraints or margins set on
        // the container before this call are lost.
        binding.container.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun showLoading() = binding.run {
        progressBar.visibility = VISIBLE
        // INVISIBLE rather than GONE keeps the text's space, so the button keeps its size while
        // the loader shows.
        pzuButtonTextView.visibility = INVISIBLE
        container.setBackgroundResource(ButtonDrawables.backgroundPrimary)
        state = ButtonState.LOADING
    }

    /**
     * Always ends in the enabled look and state, even if the button was disabled before loading
     * started.
     */
    fun hideLoading() = showEnabled()

    fun showDisabled() = binding.run {
        progressBar.visibility = INVISIBLE
        pzuButtonTextView.visibility = VISIBLE
        container.setBackgroundResource(ButtonDrawables.backgroundDisabled)
        state = ButtonState.DISABLED
    }

    fun showEnabled() = binding.run {
        progressBar.visibility = INVISIBLE
        pzuButtonTextView.visibility = VISIBLE
        container.setBackgroundResource(ButtonDrawables.backgroundPrimary)
        state = ButtonState.ENABLED
    }

    /**
     * Changes only the look and the click filter; unlike setEnabled it leaves the View's enabled
     * flag as it was.
     */
    fun setState(state: ButtonState) {
        when (state) {
            ButtonState.LOADING -> showLoading()
            ButtonState.DISABLED -> showDisabled()
            ButtonState.ENABLED -> showEnabled()
        }
    }

    /**
     * An empty string is returned if the text view gives back null.
     */
    var text: CharSequence
        get() = binding.pzuButtonTextView.text ?: ""
        set(value) {
            binding.pzuButtonTextView.text = value
        }

    /**
     * Keeps the View flag and the visual state in step; passing true also ends a loading state.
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
        super.setOnClickListener { view ->
            ClickTrace.onClickEnter(view)
            // The exit call sits in finally, so every onClickEnter is paired with an exit even
            // when the click is swallowed or the listener throws.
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
