/*
 * A compound text input built on ConstraintLayout: it inflates a binding that holds an
 * autocomplete text field, a label, optional left and right icons, a right text view, a divider,
 * and error and message texts. During construction it reads the XML attributes, then lays out
 * padding around the visible icons, then wires the field's listeners. The itemSelected flag links
 * the suggestion-click handler to the text watcher, so that filling the field from a suggestion
 * does not reach the afterTextChanged callback. editTextState decides whether the inner field is
 * enabled, its text colour, and whether touches are forwarded to a click listener. hasError is set
 * by the show-error methods and cleared by resetErrorState.
 */
package pl.jalralin.moje.components.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getIntOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.content.res.getTextOrThrow
import androidx.core.text.HtmlCompat
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.marginTop
import resources.Styleables
import autocomplete.AutoCompleteAdapter
import databinding.PzuEditTextBinding
import extensions.restoreChildViewStates
import extensions.saveChildViewStates
import androidx.core.view.setMargins
import app.ui.ext.setOnClick
import pl.jalralin.moje.R
import tracing.Tracing

class PzuEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The order matters: readAttributes turns an integer attribute into a state by indexing
     * values(), so reordering these entries changes what existing XML selects.
     */
    enum class EditTextState {
        ENABLED,
        DISABLED,
        DISABLED_BLACK_TEXT,
        DISABLED_CLICKABLE
    }

    private val binding: PzuEditTextBinding
    private val autoCompleteAdapter by lazy { AutoCompleteAdapter(context) }
    private var autoCompleteEnabled = false
    /**
     * Set just before handleItemSelected writes the chosen suggestion into the field; the next
     * afterTextChanged call consumes it and resets it.
     */
    private var itemSelected = false
    /**
     * Pixel padding read from the attributes (0 when unset) and applied to both outer edges by
     * updateIconLayout.
     */
    private var horizontalPadding: Int = 0
    private var autoCompleteClickListener: ((String) -> Unit)? = null
    private var afterTextChanged: ((Editable) -> Unit)? = null
    private var hasError = false
    private var editTextState: EditTextState = EditTextState.ENABLED

    /**
     * readAttributes has to run before updateIconLayout, because it sets horizontalPadding and
     * decides which icons are visible.
     */
    init {
        binding = PzuEditTextBinding.inflate(LayoutInflater.from(context), this, true)
        binding.apply {
            autoCompleteTextView.setDropDownBackgroundResource(R.drawable.bg_dropdown_16dp_corner_white)
        }
        readAttributes(attrs)
        updateIconLayout()
        bindListeners()
    }

    /**
     * Recomputes the field's text padding from whatever is visible right now, so every setter that
     * shows or hides an icon or the right text calls it again. For example, with horizontalPadding
     * 16 and both the right icon and the right text visible, the end padding is 16 plus the small
     * icon padding plus the big text padding.
     */
    private fun updateIconLayout() {
        var desirableEndPadding = horizontalPadding

        val desirableStartPadding = if (binding.leftIcon.visibility == View.VISIBLE)
            horizontalPadding + resources.getDimensionPixelSize(R.dimen.pzu_edit_text_left_icon_text_padding) else horizontalPadding

        if (binding.rightIcon.visibility == View.VISIBLE) {
            desirableEndPadding += resources.getDimensionPixelSize(R.dimen.pzu_edit_text_right_icon_small_text_padding)
        }

        if (binding.secondRightIcon.visibility == View.VISIBLE) {
            desirableEndPadding += resources.getDimensionPixelSize(R.dimen.pzu_edit_text_right_icon_small_text_padding)
        }

        if (binding.rightTextView.visibility == View.VISIBLE) {
            desirableEndPadding += resources.getDimensionPixelSize(R.dimen.pzu_edit_text_right_icon_big_text_padding)
        }

        binding.autoCompleteTextView.setPadding(desirableStartPadding, binding.autoCompleteTextView.paddingTop,
                desirableEndPadding, binding.autoCompleteTextView.paddingBottom)

        // Each decoration gets horizontalPadding on its outer edge and keeps its other margins.
        binding.leftIcon.run {
            setMargins(horizontalPadding, marginTop, marginStart, marginBottom)
        }
        binding.rightIcon.run {
            setMargins(marginEnd, marginTop, horizontalPadding, marginBottom)
        }
        binding.rightTextView.run {
            setMargins(marginEnd, marginTop, horizontalPadding, marginBottom)
        }
        binding.divider.run {
            setMargins(horizontalPadding, marginTop, horizontalPadding, marginBottom)
        }
        binding.labelTextView.setPadding(horizontalPadding, binding.labelTextView.paddingTop,
                horizontalPadding, binding.labelTextView.paddingBottom)
        binding.errorTextView.setPadding(horizontalPadding, binding.errorTextView.paddingTop,
                horizontalPadding, binding.errorTextView.paddingBottom)
    }

    /**
     * The numbers passed to the getters are indices into the Styleables.PzuEditText array. Each
     * read either applies the value or leaves the layout's default in place.
     */
    private fun readAttributes(attributes: AttributeSet?) {
        val a = context.obtainStyledAttributes(attributes, Styleables.PzuEditText)
        // -1 marks an unset attribute and falls back to ENABLED. A set value must lie between 0
        // and 3 to index the enum.
        val editTextStateIndex = a.getInt(12, -1)
        setEditTextState(if (editTextStateIndex >= 0) {
            EditTextState.values()[editTextStateIndex]
        } else {
            EditTextState.ENABLED
        })
        // The androidx getters ending in OrThrow throw IllegalArgumentException when the attribute
        // is absent. Here the catch serves as the "not set" branch, which hides the icon.
        try {
            binding.leftIcon.setImageResource(a.getResourceIdOrThrow(10))
            binding.leftIcon.visibility = View.VISIBLE
        } catch (iae: IllegalArgumentException) {
            binding.leftIcon.visibility = View.GONE
        }
        try {
            binding.rightIcon.setImageResource(a.getResourceIdOrThrow(11))
            binding.rightIcon.visibility = View.VISIBLE
        } catch (iae: IllegalArgumentException) {
            binding.rightIcon.visibility = View.GONE
        }
        horizontalPadding = a.getDimensionPixelSize(8, 0)
        // The empty catches leave the field's inflated value unchanged when the attribute is
        // missing.
        try {
            binding.autoCompleteTextView.inputType = a.getIntOrThrow(6)
        } catch (iae: IllegalArgumentException) {
        }
        try {
            binding.autoCompleteTextView.imeOptions = a.getIntOrThrow(7)
        } catch (iae: IllegalArgumentException) {
        }
        try {
            binding.autoCompleteTextView.maxLines = a.getIntOrThrow(3)
        } catch (iae: IllegalArgumentException) {
        }
        // When a digits string is given, the field only accepts those characters.
        a.getString(5)?.run {
            binding.autoCompleteTextView.keyListener = DigitsKeyListener.getInstance(this)
        }
        try {
            // getDimensionOrThrow already returns pixels, so the size is applied in PX units to
            // avoid a second scaling.
            binding.autoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionOrThrow(0))
        } catch (iae: IllegalArgumentException) {
        }
        binding.autoCompleteTextView.hint = a.getString(2)
        binding.autoCompleteTextView.setText(a.getString(1))
        // This replaces any existing filters. When no maximum is given, the limit falls back to
        // 9999 characters.
        binding.autoCompleteTextView.filters = arrayOf(InputFilter.LengthFilter(a.getInteger(4, 9999)))
        try {
            binding.labelTextView.text = a.getTextOrThrow(9)
            binding.labelTextView.visibility = View.VISIBLE
        } catch (iae: IllegalArgumentException) {
            binding.labelTextView.visibility = View.GONE
        }
        // Must come after the last read; the TypedArray cannot be used afterwards.
        a.recycle()
    }

    private fun bindListeners() {
        binding.autoCompleteTextView.run {
            // Gaining focus opens the suggestion list straight away, even before the threshold
            // number of characters has been typed.
            setOnFocusChangeListener { _, hasFocus ->
                if (autoCompleteEnabled && hasFocus) {
                    showDropDown()
                }
            }
            onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                Tracing.begin(view, position)
                // The finally block makes sure Tracing.end always pairs with begin, even if
                // selection handling throws.
                try {
                    this@PzuEditText.handleItemSelected(this, position)
                } finally {
                    Tracing.end()
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Once the text is empty or blank, the adapter filter is cleared so the next
                    // typing starts from the full hint list.
                    if (autoCompleteEnabled && (editable == null || editable.isBlank())) {
                        autoCompleteAdapter.clearFilter()
                    }
                    // A text change caused by picking a suggestion is not reported
                    if (itemSelected) {
                        itemSelected = false
                    } else {
                        if (editable != null) {
                            afterTextChanged?.invoke(editable)
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    /**
     * Works only after enableAutoComplete. The flag is raised before setText, because setText
     * fires the text watcher synchronously and the watcher must see the flag to suppress the
     * callback. The cursor is then moved to the end, the click listener receives the chosen
     * string, and the filter is cleared.
     */
    private fun handleItemSelected(textView: AppCompatAutoCompleteTextView, position: Int) {
        if (autoCompleteEnabled) {
            itemSelected = true
            autoCompleteAdapter.getItem(position)?.run {
                textView.setText(this)
                textView.setSelection(this.length)
                autoCompleteClickListener?.invoke(this)
                autoCompleteAdapter.clearFilter()
            }
        }
    }

    /**
     * Passing null removes the callback.
     */
    fun setAfterTextChanged(action: ((Editable) -> Unit)?) {
        afterTextChanged = action
    }

    /**
     * setText("") triggers the text watcher, so a registered afterTextChanged callback receives
     * the empty Editable before the error and message are cleared.
     */
    fun reset() {
        binding.autoCompleteTextView.setText("")
        resetErrorState()
        hideMessage()
    }

    /**
     * The adapter is created lazily and attached here. Hints given through setHints only appear in
     * the dropdown after this call.
     */
    fun enableAutoComplete() {
        autoCompleteEnabled = true
        binding.autoCompleteTextView.setAdapter(autoCompleteAdapter)
    }

    /**
     * Returns the label and divider to their neutral colours and hides the error text. Any message
     * text stays visible.
     */
    fun resetErrorState() {
        hasError = false
        binding.labelTextView.setTextColor(ContextCompat.getColor(context, R.color.pzuNotFilled))
        binding.divider.setBackgroundResource(R.color.pzuMediumGrey)
        binding.errorTextView.visibility = View.GONE
    }

    fun hideMessage() {
        binding.messageTextView.visibility = View.GONE
    }

    fun hasError(): Boolean {
        return hasError
    }

    /**
     * Returns true when the view is in error or the text is blank or null. It returns false only
     * for non-blank text with no error; for example, "abc" without an error gives false.
     */
    fun isFilled(): Boolean {
        return hasError || binding.autoCompleteTextView.text?.isBlank() ?: true
    }

    fun setBoldAppearance() {
        binding.autoCompleteTextView.setTextAppearance(R.style.TextAppearance_Bold)
    }

    /**
     * A null or blank message still sets the error state and turns the label and divider red, but
     * keeps the error line hidden.
     */
    fun showError(errorMessage: String? = null) {
        hasError = true
        binding.labelTextView.setTextColor(ContextCompat.getColor(context, R.color.pzuRed))
        binding.divider.setBackgroundResource(R.color.pzuRed)
        binding.errorTextView.text = errorMessage
        binding.errorTextView.setTypeface(binding.errorTextView.typeface, Typeface.NORMAL)
        if (errorMessage.isNullOrBlank()) {
            binding.errorTextView.visibility = View.GONE
        } else {
            binding.errorTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Same as showError, except the text is bold and a non-null message gets a trailing space, so
     * "Bad" is shown as "Bad ".
     */
    fun showBoldError(errorMessage: String?) {
        hasError = true
        binding.labelTextView.setTextColor(ContextCompat.getColor(context, R.color.pzuRed))
        binding.divider.setBackgroundResource(R.color.pzuRed)
        binding.errorTextView.text = if (errorMessage != null) "$errorMessage " else null
        binding.errorTextView.setTypeface(binding.errorTextView.typeface, Typeface.BOLD)
        if (errorMessage.isNullOrBlank()) {
            binding.errorTextView.visibility = View.GONE
        } else {
            binding.errorTextView.visibility = View.VISIBLE
        }
    }

    fun showMessage(message: String) {
        binding.messageTextView.text = message
        binding.messageTextView.visibility = View.VISIBLE
    }

    /**
     * The hints go to the lazily created adapter whether or not autocomplete has been enabled.
     */
    fun setHints(hints: List<String>) {
        autoCompleteAdapter.setItems(hints, true)
    }

    // Child views are not saved or restored on their own; this view handles their state
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>) {
        // Only this view's own entry is restored here. The children's states come back through
        // onRestoreInstanceState below.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>) {
        dispatchFreezeSelfOnly(container)
    }

    fun getText(): String {
        return binding.autoCompleteTextView.text.toString()
    }

    /**
     * restoreChildViewStates receives the parcelable written by onSaveInstanceState, and its
     * result is passed to super. The two overrides have to stay in step.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(restoreChildViewStates(state))
    }

    override fun onSaveInstanceState(): Parcelable? {
        return saveChildViewStates(super.onSaveInstanceState())
    }

    fun setAutoCompleteClickListener(action: (String) -> Unit) {
        autoCompleteClickListener = action
    }

    /**
     * Sets the number of typed characters the field needs before it filters and shows suggestions.
     */
    fun setAutoCompleteThreshold(threshold: Int) {
        binding.autoCompleteTextView.threshold = threshold
    }

    /**
     * ENABLED and DISABLED_CLICKABLE keep the inner field enabled; DISABLED and
     * DISABLED_BLACK_TEXT disable it. Every state uses the grey text colour except DISABLED, which
     * uses the not-filled colour. Only the inner field's isEnabled changes here, not this
     * layout's.
     */
    fun setEditTextState(editTextState: EditTextState) {
        this.editTextState = editTextState
        binding.autoCompleteTextView.run {
            isEnabled = editTextState != EditTextState.DISABLED && editTextState != EditTextState.DISABLED_BLACK_TEXT
            if (editTextState == EditTextState.DISABLED) {
                setTextColor(ContextCompat.getColor(context, R.color.pzuNotFilled))
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.pzuGreyText))
            }
        }
    }

    fun setEditorActionSimpleClickListener(clickAction: () -> Unit) {
        // Runs the action for every editor action and returns true, so each action counts as
        // handled.
        binding.autoCompleteTextView.setOnEditorActionListener { _, _, _ ->
            clickAction.invoke()
            true
        }
    }

    /**
     * Maps the boolean to only two of the four states, so setEnabled(true) replaces
     * DISABLED_CLICKABLE or DISABLED_BLACK_TEXT with ENABLED.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            setEditTextState(EditTextState.ENABLED)
        } else {
            setEditTextState(EditTextState.DISABLED)
        }
    }

    fun setHtmlText(text: String) {
        binding.autoCompleteTextView.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
    }

    fun setImeOptions(imeOptions: Int) {
        binding.autoCompleteTextView.imeOptions = imeOptions
    }

    /**
     * The icon is shown and padding recomputed. There is no matching way to hide it through this
     * setter.
     */
    fun setLeftIcon(icon: Int) {
        binding.leftIcon.visibility = View.VISIBLE
        binding.leftIcon.setImageResource(icon)
        updateIconLayout()
    }

    fun setLeftIconClickListener(clickListener: () -> Unit) {
        binding.leftIcon.setOnClick { clickListener() }
    }

    /**
     * Replaces the whole filter array, including the length filter set from the attributes.
     */
    fun setMaxLength(maxLenght: Int) {
        binding.autoCompleteTextView.filters = arrayOf(InputFilter.LengthFilter(maxLenght))
    }

    /**
     * Installs a touch listener on the inner field instead of a click listener on this layout. The
     * listener returns true for every event, so touches never reach the field itself. The given
     * listener runs on ACTION_UP, and only in the ENABLED or DISABLED_CLICKABLE state. Passing
     * null still installs the listener that consumes all touches.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.autoCompleteTextView.setOnTouchListener { view, event ->
            if (editTextState == EditTextState.DISABLED_CLICKABLE || editTextState == EditTextState.ENABLED) {
                if (event.action == MotionEvent.ACTION_UP && listener != null) {
                    listener.onClick(view)
                }
            }
            true
        }
    }

    /**
     * A null icon hides the icon, and the padding is recomputed in both cases.
     */
    fun setRightIcon(icon: Int?) {
        if (icon != null) {
            binding.rightIcon.visibility = View.VISIBLE
            binding.rightIcon.setImageResource(icon)
        } else {
            binding.rightIcon.visibility = View.GONE
        }
        updateIconLayout()
    }

    fun setRightIconClickListener(clickListener: () -> Unit) {
        binding.rightIcon.setOnClick { clickListener() }
    }

    fun setRightTextView(textResId: Int) {
        binding.rightTextView.visibility = View.VISIBLE
        binding.rightTextView.setText(textResId)
        updateIconLayout()
    }

    fun setRightTextViewClickListener(clickListener: () -> Unit) {
        binding.rightTextView.setOnClick { clickListener() }
    }

    fun setSecondRightIcon(icon: Int?) {
        if (icon != null) {
            binding.secondRightIcon.visibility = View.VISIBLE
            binding.secondRightIcon.setImageResource(icon)
        } else {
            binding.secondRightIcon.visibility = View.GONE
        }
        updateIconLayout()
    }

    fun setSecondRightIconClickListener(clickListener: () -> Unit) {
        binding.secondRightIcon.setOnClick { clickListener() }
    }

    fun setText(text: String) {
        binding.autoCompleteTextView.setText(text)
    }

    /**
     * The text is posted to run 50 ms later through this view's message queue, rather than being
     * set at once.
     */
    fun setTextDelayed(text: String) {
        postDelayed({
            setText(text)
        }, 50)
    }

    /**
     * The size is taken in pixels rather than the TextView default of sp, to match the size read
     * from the attributes.
     */
    fun setTextSize(size: Float) {
        binding.autoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    companion object
}
