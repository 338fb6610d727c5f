/*
 * A compound button that shows either a text label or a loading indicator inside a container whose
 * background reflects the state. Styled attributes set the text, an optional line limit, a size
 * that chooses margins and font size, and finally the enabled flag. Click handling reads the
 * private state field. setEnabled and setState route to showEnabled, showDisabled or showLoading,
 * each of which swaps visibility and background and records the state. The wrapped click listener
 * forwards clicks only while the state is ENABLED.
 */
package pl.jalralin.moje.components.pzubutton

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getIntOrThrow
import button.ButtonSize
import button.ButtonState
import resources.Styleables
import ls.PzuButtonBinding
import pl.jalralin.moje.R

class PzuButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var state: ButtonState = ButtonState.ENABLED
    val binding: PzuButtonBinding = PzuButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Reads back the label and returns an empty string when the text view holds null.
     */
    var text: CharSequence
        get() = binding.pzuButtonTextView.text ?: ""
        set(value) {
            binding.pzuButtonTextView.text = value
        }

    init {
        // The indicator is hidden but keeps its place in the layout until showLoading makes it
        // visible.
        binding.loadingIndicator.visibility = View.INVISIBLE

        context.theme
            .obtainStyledAttributes(attrs, Styleables.PzuButton, defStyleAttr, 0)
            .also {
                val buttonText = it.getString(1)
                if (buttonText != null) {
                    binding.pzuButtonTextView.text = buttonText
                }
                // getIntOrThrow throws when the attribute is missing, and the catch then leaves
                // maxLines and ellipsize at their layout defaults.
                try {
                    binding.pzuButtonTextView.maxLines = it.getIntOrThrow(2)
                    binding.pzuButtonTextView.ellipsize = TextUtils.TruncateAt.END
                } catch (ignored: IllegalArgumentException) {
                }
                // The size attribute holds the ordinal of ButtonSize
                val sizeIndex = it.getInt(3, -1)
                // A missing attribute yields -1, which falls back to NORMAL.
                val buttonSize = if (sizeIndex >= 0) ButtonSize.values()[sizeIndex] else ButtonSize.NORMAL
                when (buttonSize) {
                    ButtonSize.SMALL -> {
                        (binding.pzuButtonTextView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                            it.resources.getDimensionPixelSize(R.dimen.pzu_button_small_horizontal_margin),
                            it.resources.getDimensionPixelSize(R.dimen.pzu_button_small_vertical_margin),
                            it.resources.getDimensionPixelSize(R.dimen.pzu_button_small_horizontal_margin),
                            it.resources.getDimensionPixelSize(R.dimen.pzu_button_small_vertical_margin)
                        )
                        // getDimension already returns pixels, so the size is applied in PX to
                        // avoid scaling it a second time.
                        binding.pzuButtonTextView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            it.resources.getDimension(R.dimen.pzu_button_small_font_size)
                        )
                    }
                    ButtonSize.NORMAL -> {
                        (binding.pzuButtonTextView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                            it.resources.getDimensionPixelSize(R.dimen.pzu_button_normal_horizontal_margin),
                            it.resources.getDimensionPixelSize(R.dimen.pzu_button_normal_vertical_margin),
                            it.resources.getDimensionPixelSize(R.dimen.pzu_button_normal_horizontal_margin),
                            it.resources.getDimensionPixelSize(R.dimen.pzu_button_normal_vertical_margin)
                        )
                        binding.pzuButtonTextView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            it.resources.getDimension(R.dimen.pzu_button_normal_font_size)
                        )
                    }
                    else -> {
                    }
                }

                // This is set last so the overridden setEnabled applies the matching background
                // and state after the layout is configured.
                this.isEnabled = it.getBoolean(0, true)
            }
            .recycle()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            showEnabled()
        } else {
            showDisabled()
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The wrapper is installed even when l is null, and it checks the state at click time, so
        // clicks during LOADING or DISABLED are dropped.
        super.setOnClickListener {
            if (state == ButtonState.ENABLED && l != null) {
                l.onClick(this)
            }
        }
    }

    /**
     * Unlike setEnabled, this changes only the visuals and the tracked state, not the View's
     * enabled flag.
     */
    fun setState(state: ButtonState) = when(state) {
        ButtonState.LOADING -> showLoading()
        ButtonState.DISABLED -> showDisabled()
        ButtonState.ENABLED -> showEnabled()
    }

    fun showDisabled() = with(binding) {
        loadingIndicator.visibility = View.INVISIBLE
        pzuButtonTextView.visibility = View.VISIBLE
        buttonContainer.setBackgroundResource(R.drawable.bg_pzu_primary_button_disabled)
        state = ButtonState.DISABLED  // setEnabled calls showDisabled
    }

    fun applyFullWidth() {
        // The new params carry no constraints, so any constraints the container had are replaced.
        binding.buttonContainer.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun showLoading() = with(binding) {
        loadingIndicator.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the label's space, so the button keeps its size while
        // loading.
        pzuButtonTextView.visibility = View.INVISIBLE
        buttonContainer.setBackgroundResource(R.drawable.bg_pzu_primary_button_enabled)
        state = ButtonState.LOADING
    }

    fun showEnabled() = with(binding) {
        loadingIndicator.visibility = View.INVISIBLE
        pzuButtonTextView.visibility = View.VISIBLE
        buttonContainer.setBackgroundResource(R.drawable.bg_pzu_primary_button_enabled)
        state = ButtonState.ENABLED  // setEnabled calls showEnabled
    }
}
