/*
 * A form input view built on ConstraintLayout: it inflates a bound layout holding an auto-complete
 * text field, a label, optional left and right icons, a right-hand text, a divider and an error
 * line. Construction reads XML attributes, then sizes paddings from which icons ended up visible,
 * then wires the focus, item-click and text-change listeners. That order matters because padding
 * depends on visibility set from attributes, and the initial text is set before any watcher
 * exists. editTextState drives the enabled flag and colours, hasError is changed only by showError
 * and clearError, and instance state goes through this view rather than each child.
 */
package pl.jalralin.moje.ui.standard.edittext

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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import autocomplete.AutoCompleteAdapter
import resources.ButtonColors
import resources.ButtonDrawables
import resources.ButtonStyleable
import resources.DimenResources
import app.ui.ext.restoreHierarchy
import app.ui.ext.saveHierarchy
import app.ui.ext.setMargins2
import app.ui.ext.setOnClick
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuEdittextBinding
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getIntOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.content.res.getStringOrThrow

/**
 * Callers use it much like an EditText: most setters forward to binding.autoCompleteInput, while
 * icons, label and the error line are laid out around it.
 */
class PzuEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Ordinal order matters, because the state attribute is read as an integer index into
     * values(): 0 is ENABLED and 4 is DISABLED_CLICKABLE_BLACK_TEXT.
     */
    enum class EditTextState {
        ENABLED, DISABLED, DISABLED_BLACK_TEXT, DISABLED_CLICKABLE, DISABLED_CLICKABLE_BLACK_TEXT
    }

    private val binding: ComponentPzuEdittextBinding =
        ComponentPzuEdittextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only DISABLED and DISABLED_BLACK_TEXT switch the inner field off; the CLICKABLE states keep
     * it enabled so touches still reach the handler from setOnClickListener. The BLACK_TEXT
     * variants differ from their plain twins only in colour. The initializer does not run this
     * setter, so colours are first applied when readAttributes assigns a state.
     */
    var editTextState = EditTextState.ENABLED
        set(value) {
            field = value
            binding.autoCompleteInput.isEnabled = (value != EditTextState.DISABLED) && (value != EditTextState.DISABLED_BLACK_TEXT)
            updateTextColors()
        }
    var hasError = false
        private set
    /** Callers write it both as a property and through setText. */
    var text: String
        get() = binding.autoCompleteInput.text.toString()
        /**
         * The JvmName keeps this generated setter from clashing on the JVM with the explicit
         * setText(String) below, which has the same signature.
         */
        @JvmName("assignText") set(value) = binding.autoCompleteInput.setText(value)
    var autoCompleteThreshold: Int
        get() = binding.autoCompleteInput.threshold
        set(value) { binding.autoCompleteInput.threshold = value }
    var imeOptions: Int
        get() = binding.autoCompleteInput.imeOptions
        set(value) { binding.autoCompleteInput.imeOptions = value }
    /**
     * Horizontal padding from XML, in pixels, reused as the outer icon margin, the divider margin
     * and the label and error padding.
     */
    private var iconMargin = 0
    /**
     * Raised just before a picked suggestion replaces the text, so afterTextChanged skips the
     * external listener once and then clears it.
     */
    private var itemSelected = false
    private var afterTextChangedListener: ((Editable) -> Unit)? = null
    private var autoCompleteEnabled = false
    private var autoCompleteClickListener: ((String) -> Unit)? = null
    /**
     * Created on first access; the text watcher touches it only when autoCompleteEnabled is true.
     */
    private val autoCompleteAdapter: AutoCompleteAdapter by lazy {
        AutoCompleteAdapter(context)
    }
    /**
     * These colours are resolved on first use, which is normally the editTextState assignment in
     * readAttributes.
     */
    private val labelEnabledColor: Int by lazy {
        ContextCompat.getColor(context, ButtonColors.labelEnabled)
    }
    private val editTextEnabledColor: Int by lazy {
        ContextCompat.getColor(context, ButtonColors.editTextEnabled)
    }
    private val textDisabledColor: Int by lazy {
        ContextCompat.getColor(context, ButtonColors.textDisabled)
    }
    private val textErrorColor: Int by lazy {
        ContextCompat.getColor(context, ButtonColors.error)
    }

    init {
        binding.autoCompleteInput.setDropDownBackgroundResource(ButtonDrawables.dropDownBackground)
        readAttributes(attrs)
        updateIconsLayout()
        bindListeners()
    }

    /**
     * Recomputes the input's horizontal padding so text never runs under a visible icon. Start
     * padding is iconMargin plus the left icon space when that icon is visible; end padding starts
     * at iconMargin and adds one space per visible right icon and one for the right text. With
     * iconMargin 16 px, spaces of 40 px and both right icons shown: start 56, end 96. Run it after
     * every visibility change, as the setters below do.
     */
    private fun updateIconsLayout() {
        var endPadding = iconMargin
        val startPadding = if (binding.leftIcon.visibility == VISIBLE) {
            resources.getDimensionPixelSize(DimenResources.leftIconSpace) + endPadding
        } else {
            endPadding
        }
        if (binding.rightIcon.visibility == VISIBLE) {
            endPadding += resources.getDimensionPixelSize(DimenResources.rightIconSpace)
        }
        if (binding.secondRightIcon.visibility == VISIBLE) {
            endPadding += resources.getDimensionPixelSize(DimenResources.rightIconSpace)
        }
        if (binding.rightTextView.visibility == VISIBLE) {
            endPadding += resources.getDimensionPixelSize(DimenResources.rightTextSpace)
        }
        binding.autoCompleteInput.setPadding(
            startPadding,
            binding.autoCompleteInput.paddingTop,
            endPadding,
            binding.autoCompleteInput.paddingBottom
        )
        // Each setMargins2 call passes the view's current margins back, using 0 when the params
        // are not MarginLayoutParams, and changes only the outer horizontal side to iconMargin.
        binding.leftIcon.setMargins2(
            start = iconMargin,
            top = binding.leftIcon.layoutParams.let {
                (it as? MarginLayoutParams)?.topMargin ?: 0
            },
            end = binding.leftIcon.layoutParams.let {
                (it as? MarginLayoutParams)?.marginEnd ?: 0
            },
            bottom = binding.leftIcon.layoutParams.let {
                (it as? MarginLayoutParams)?.bottomMargin ?: 0
            }
        )
        binding.rightIcon.setMargins2(
            start = binding.rightIcon.layoutParams.let {
                (it as? MarginLayoutParams)?.marginStart ?: 0
            },
            top = binding.rightIcon.layoutParams.let {
                (it as? MarginLayoutParams)?.topMargin ?: 0
            },
            end = iconMargin,
            bottom = binding.rightIcon.layoutParams.let {
                (it as? MarginLayoutParams)?.bottomMargin ?: 0
            }
        )
        binding.rightTextView.setMargins2(
            start = binding.rightTextView.layoutParams.let {
                (it as? MarginLayoutParams)?.marginStart ?: 0
            },
            top = binding.rightTextView.layoutParams.let {
                (it as? MarginLayoutParams)?.topMargin ?: 0
            },
            end = iconMargin,
            bottom = binding.rightTextView.layoutParams.let {
                (it as? MarginLayoutParams)?.bottomMargin ?: 0
            }
        )
        // set divider start and end margin same as the horizontal padding
        binding.divider.setMargins2(
            start = iconMargin,
            top = binding.divider.layoutParams.let {
                (it as? MarginLayoutParams)?.topMargin ?: 0
            },
            end = iconMargin,
            bottom = binding.divider.layoutParams.let {
                (it as? MarginLayoutParams)?.bottomMargin ?: 0
            }
        )
        // set label text view start and end padding same as the horizontal padding
        binding.labelTextView.setPadding(
            iconMargin,
            binding.labelTextView.paddingTop,
            iconMargin,
            binding.labelTextView.paddingBottom
        )
        // set error text view start and end padding same as the horizontal padding
        binding.errorTextView.setPadding(
            iconMargin,
            binding.errorTextView.paddingTop,
            iconMargin,
            binding.errorTextView.paddingBottom
        )
    }

    /**
     * The OrThrow getters throw IllegalArgumentException when an attribute is absent; each catch
     * is how absence is detected, either hiding the related view or leaving the inner field's
     * default.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        val attrArr = context.obtainStyledAttributes(attrs, ButtonStyleable.editText)
        // -1 means the attribute was not given; any given value must be a valid index into
        // EditTextState.values().
        val state = attrArr.getInt(ButtonStyleable.editTextState, -1)
        editTextState = if (state >= 0) EditTextState.values()[state] else EditTextState.ENABLED
        try {
            binding.leftIcon.setImageResource(attrArr.getResourceIdOrThrow(ButtonStyleable.leftIcon))
            binding.leftIcon.visibility = VISIBLE
        } catch (_: IllegalArgumentException) {
            binding.leftIcon.visibility = GONE
        }
        try {
            binding.rightIcon.setImageResource(attrArr.getResourceIdOrThrow(ButtonStyleable.rightIcon))
            binding.rightIcon.visibility = VISIBLE
        } catch (_: IllegalArgumentException) {
            binding.rightIcon.visibility = GONE
        }
        // 0 when absent, which leaves no horizontal inset beyond the icon spaces.
        iconMargin = attrArr.getDimensionPixelSize(ButtonStyleable.horizontalPadding, 0)
        try {
            binding.autoCompleteInput.inputType = attrArr.getIntOrThrow(ButtonStyleable.inputType)
        } catch (_: IllegalArgumentException) {
        }
        try {
            binding.autoCompleteInput.imeOptions = attrArr.getIntOrThrow(ButtonStyleable.imeOptions)
        } catch (_: IllegalArgumentException) {
        }
        try {
            binding.autoCompleteInput.maxLines = attrArr.getIntOrThrow(ButtonStyleable.maxLines)
        } catch (_: IllegalArgumentException) {
        }
        // When digits is given, typed input is limited to the characters of that string.
        val listener = attrArr.getString(ButtonStyleable.digits)
        if (listener != null) {
            binding.autoCompleteInput.keyListener = DigitsKeyListener.getInstance(listener)
        }
        try {
            binding.autoCompleteInput.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                attrArr.getDimensionOrThrow(ButtonStyleable.textSize)
            )
        } catch (_: IllegalArgumentException) {
        }
        binding.autoCompleteInput.hint = attrArr.getString(ButtonStyleable.hint)
        // Runs before bindListeners, so this initial text never reaches the text watcher or
        // afterTextChangedListener.
        binding.autoCompleteInput.setText(attrArr.getString(ButtonStyleable.text))
        // Without a maxLength attribute the limit is 9999 characters. This replaces the field's
        // whole filter array, as setMaxLength does later.
        binding.autoCompleteInput.filters = arrayOf(
            InputFilter.LengthFilter(
                attrArr.getInteger(
                    ButtonStyleable.maxLength,
                    9999
                )
            )
        )
        try {
            binding.labelTextView.text = attrArr.getStringOrThrow(ButtonStyleable.label)
            binding.labelTextView.visibility = VISIBLE
        } catch (_: IllegalArgumentException) {
            binding.labelTextView.visibility = GONE
        }
        // The TypedArray is returned to the pool here; no attribute may be read from it
        // afterwards.
        attrArr.recycle()
    }

    private fun bindListeners() {
        with(binding.autoCompleteInput) {
            setOnFocusChangeListener { v, hasFocus ->
                onFocusChange(v, hasFocus)
            }
            setOnItemClickListener { parent, view, position, id ->
                onAutoCompleteItemSelected(parent, view, position, id)
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // The blank-text adapter reset runs even for a selection-driven change; only
                // afterwards is the one-shot itemSelected flag consumed, so a picked suggestion
                // never reaches afterTextChangedListener.
                override fun afterTextChanged(s: Editable?) {
                    // Reset the auto complete adapter when the text is blank
                    if (autoCompleteEnabled && (s == null || s.isBlank())) {
                        autoCompleteAdapter.reset()
                    }
                    if (itemSelected) {
                        itemSelected = false
                        return
                    }
                    if (s != null) {
                        afterTextChangedListener?.invoke(s)
                    }
                }
            })
        }
    }

    /**
     * With auto-complete on, gaining focus opens the suggestion list at once instead of waiting
     * for autoCompleteThreshold characters.
     */
    private fun onFocusChange(v: View, hasFocus: Boolean) {
        if (autoCompleteEnabled && hasFocus) {
            binding.autoCompleteInput.showDropDown()
        }
    }

    private fun onAutoCompleteItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // itemSelected is raised before setText so the watcher fired by that call swallows the
        // change; then the cursor moves to the end, the caller receives the chosen string and the
        // adapter is reset.
        if (autoCompleteEnabled) {
            itemSelected = true
            val selectedHint = autoCompleteAdapter.getItem(position)
            if (selectedHint != null) {
                binding.autoCompleteInput.setText(selectedHint)
                binding.autoCompleteInput.setSelection(binding.autoCompleteInput.length())
                autoCompleteClickListener?.invoke(selectedHint)
                autoCompleteAdapter.reset()
            }
        }
    }

    /**
     * Grey text for DISABLED and DISABLED_CLICKABLE; every other state, both BLACK_TEXT states
     * included, gets the enabled input and label colours. This is also how clearError brings the
     * label back from the error colour.
     */
    private fun updateTextColors() {
        when (editTextState) {
            EditTextState.DISABLED, EditTextState.DISABLED_CLICKABLE -> {
                binding.autoCompleteInput.setTextColor(textDisabledColor)
                binding.labelTextView.setTextColor(textDisabledColor)
            }
            else -> {
                binding.autoCompleteInput.setTextColor(editTextEnabledColor)
                binding.labelTextView.setTextColor(labelEnabledColor)
            }
        }
    }

    companion object

    /**
     * Enable auto completion, hints are set with [setAutoCompleteHints]
     */
    fun enableAutoComplete() {
        // The adapter is attached to the field only here; until then setAutoCompleteHints fills an
        // adapter the field does not show.
        autoCompleteEnabled = true
        binding.autoCompleteInput.setAdapter(autoCompleteAdapter)
    }

    /**
     * Undoes showError: the label colour comes back from the current state, the divider returns to
     * its normal colour and the error line hides. resetError, resetErrorState and reset all end
     * here.
     */
    fun clearError() {
        hasError = false
        updateTextColors()
        binding.divider.setBackgroundResource(ButtonColors.divider)
        binding.errorTextView.visibility = GONE
    }

    fun hasError() = hasError

    fun resetError() = clearError()

    fun resetErrorState() = clearError()

    fun isValid(): Boolean {
        return hasError || (binding.autoCompleteInput.text?.isBlank()) != false
    }

    fun isInvalid() = isValid()

    /**
     * Only this view's own state is frozen and thawed, not each child's under its own id, so two
     * instances on one screen, whose inner views share ids from the same layout, do not overwrite
     * each other's state.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * A non-null message gets a trailing space and the line turns italic. A null or blank message
     * leaves the line hidden, yet hasError is still set and the label and divider still take the
     * error colour.
     */
    fun showError(message: String?) {
        hasError = true
        // The label, divider and error line turn to the error colour. The input text keeps its colour.
        binding.labelTextView.setTextColor(textErrorColor)
        binding.divider.setBackgroundResource(ButtonColors.error)
        binding.errorTextView.setTextColor(textErrorColor)
        binding.errorTextView.text = if (message == null) null else "$message "
        binding.errorTextView.setTypeface(binding.errorTextView.typeface, Typeface.ITALIC)
        binding.errorTextView.visibility = (if (!message.isNullOrBlank()) VISIBLE else GONE)
    }

    fun setErrorMessage(message: String? = null) = showError(message)

    // The health visit screens' forms: an error in bold, an information line under the field (in
    // the label's colour) that hideMessage or reset takes away, and bold text.
    fun showBoldError(message: String?) {
        showError(message)
        binding.errorTextView.setTypeface(binding.errorTextView.typeface, Typeface.BOLD)
    }

    /**
     * Reuses the error line for plain information in the label's current colour; hasError and the
     * divider are left unchanged.
     */
    fun showMessage(message: String?) {
        binding.errorTextView.text = message
        binding.errorTextView.setTextColor(binding.labelTextView.currentTextColor)
        binding.errorTextView.visibility = if (message.isNullOrBlank()) GONE else VISIBLE
    }

    fun hideMessage() {
        binding.errorTextView.visibility = GONE
    }

    fun reset() = clearError()

    fun setBoldAppearance() = binding.autoCompleteInput.setTypeface(binding.autoCompleteInput.typeface, Typeface.BOLD)

    fun setErrorText(message: String?) = showError(message)

    fun setAutoCompleteHints(hints: List<String>) {
        autoCompleteAdapter.updateHints(hints, true)
    }

    fun setSuggestions(hints: List<String>) = setAutoCompleteHints(hints)

    /**
     * State goes through the restoreHierarchy and saveHierarchy helpers around the superclass
     * state, since the dispatch overrides above do not dispatch to the children.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(restoreHierarchy(state))
    }

    override fun onSaveInstanceState(): Parcelable? {
        return saveHierarchy(super.onSaveInstanceState())
    }

    /**
     * Receives each non-null text change except the one made by picking a suggestion; passing null
     * stops the callbacks.
     */
    fun setAfterTextChanged(action: ((Editable) -> Unit)?) {
        afterTextChangedListener = action
    }

    fun setAutoCompleteClickListener(action: (String) -> Unit) {
        autoCompleteClickListener = action
    }

    /**
     * Every editor action, whatever its id, runs clickAction and is reported handled, so the
     * field's default handling of that action does not follow.
     */
    fun setEditorActionSimpleClickListener(clickAction: () -> Unit) {
        binding.autoCompleteInput.setOnEditorActionListener { _, _, _ ->
            clickAction()
            true
        }
    }

    /**
     * Maps the boolean onto the two plain states only, so a BLACK_TEXT or CLICKABLE state set
     * earlier is replaced.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editTextState = if (enabled) EditTextState.ENABLED else EditTextState.DISABLED
    }

    fun setHtmlText(text: String) {
        binding.autoCompleteInput.setText(
            HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        )
    }

    fun setLeftIcon(resId: Int) {
        binding.leftIcon.visibility = VISIBLE
        binding.leftIcon.setImageResource(resId)
        updateIconsLayout()
    }

    fun setLeftIconClickListener(clickListener: () -> Unit) {
        binding.leftIcon.setOnClick { clickListener() }
    }

    /**
     * Replaces the whole filter array, so any other input filters on the field are dropped.
     */
    fun setMaxLength(length: Int) {
        binding.autoCompleteInput.filters =
            arrayOf(InputFilter.LengthFilter(length)) // Set max length
    }

    /**
     * Clicks come from a touch listener on the inner field; the layout's own click handling is not
     * registered. The listener fires on ACTION_UP only in ENABLED and the two CLICKABLE states,
     * and returning true consumes every touch, so while it is set, touches do not focus the field
     * or move its cursor. Null removes the touch listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setOnClickListener(listener: OnClickListener?) {
        if (listener == null) {
            binding.autoCompleteInput.setOnTouchListener(null)
            return
        }
        binding.autoCompleteInput.setOnTouchListener { view, event ->
            if ((editTextState == EditTextState.DISABLED_CLICKABLE ||
                        editTextState == EditTextState.DISABLED_CLICKABLE_BLACK_TEXT ||
                        editTextState == EditTextState.ENABLED) &&
                event.action == MotionEvent.ACTION_UP
            ) {
                listener.onClick(view)
            }
            true
        }
    }

    /**
     * Null hides the icon; in both cases paddings are recomputed so the input text makes room or
     * reclaims the space.
     */
    fun setRightIcon(resId: Int?) {
        if (resId != null) {
            binding.rightIcon.visibility = VISIBLE
            binding.rightIcon.setImageResource(resId)
        } else {
            binding.rightIcon.visibility = GONE
        }
        updateIconsLayout()
    }

    fun setRightIconClickListener(clickListener: () -> Unit) {
        binding.rightIcon.setOnClick { clickListener() }
    }

    fun setRightTextView(resId: Int) {
        binding.rightTextView.visibility = VISIBLE
        binding.rightTextView.setText(resId)
        updateIconsLayout()
    }

    fun setRightTextViewClickListener(clickListener: () -> Unit) {
        binding.rightTextView.setOnClick { clickListener() }
    }

    /**
     * Same contract as setRightIcon; each visible right icon adds one rightIconSpace to the
     * input's end padding.
     */
    fun setSecondRightIcon(resId: Int?) {
        if (resId != null) {
            binding.secondRightIcon.visibility = VISIBLE
            binding.secondRightIcon.setImageResource(resId)
        } else {
            binding.secondRightIcon.visibility = GONE
        }
        updateIconsLayout()
    }

    fun setSecondRightIconClickListener(clickListener: () -> Unit) {
        binding.secondRightIcon.setOnClick { clickListener() }
    }

    fun setText(text: String) {
        this.text = text
    }

    fun clear() {
        text = ""
    }

    /**
     * The text is assigned by a runnable posted to this view's queue, run 50 ms later rather than
     * at once.
     */
    fun setTextDelayed(text: String) {
        postDelayed({ this@PzuEditText.text = text }, 50)
    }

    /**
     * The size is in pixels, not sp, matching how the textSize attribute is applied in
     * readAttributes.
     */
    fun setTextSize(size: Float) {
        binding.autoCompleteInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
