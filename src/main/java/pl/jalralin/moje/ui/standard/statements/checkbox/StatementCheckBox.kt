/*
 * Shows one statement as a checkbox with its text, an optional show more/less toggle, additional
 * info and download views. Content arrives from XML attributes in init, from setContent (called
 * directly or through connectToModel and bindStatement), or from setup with a UserStatement. Each
 * of these paths stores the obligatory flag, marks the text and rebinds the show-more toggle. The
 * toggle handler shares the obligatory and expanded fields, swapping the text and re-applying the
 * obligatory mark on each tap. setEnabled ties the text color and the tap-text-to-check forwarding
 * to the enabled state, and the checked listener recolors the text as an error when an obligatory
 * box is unchecked.
 */
package pl.jalralin.moje.ui.standard.statements.checkbox

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getTextOrThrow
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.process.statement.StatementDecision
import app.ui.ext.setOnClick
import app.auth.dialog.HtmlFormatter
import pl.jalralin.moje.core.model.statement.ProcessStatement
import pl.jalralin.moje.core.model.statement.UserStatement
import pl.jalralin.moje.ui.standard.databinding.ComponentStatementCheckboxBinding
import resources.ButtonColors
import resources.ButtonStyleable
import resources.StringResources

class StatementCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ComponentStatementCheckboxBinding =
        ComponentStatementCheckboxBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The colors are resolved lazily from the text view's context on first use, which already
     * happens during init through the isEnabled assignment.
     */
    private val textColorError: Int by lazy {
        val textContext: Context = binding.checkboxText.context
        ContextCompat.getColor(textContext, ButtonColors.textError)
    }

    private val textColorDefault: Int by lazy {
        val textContext: Context = binding.checkboxText.context
        ContextCompat.getColor(textContext, ButtonColors.textDefault)
    }

    private val textColorDisabled: Int by lazy {
        val textContext: Context = binding.checkboxText.context
        ContextCompat.getColor(textContext, ButtonColors.textDisabled)
    }

    private var obligatory = false

    private var expanded = false

    var regulationId: String? = null
        private set

    init {
        val a = context.obtainStyledAttributes(attrs, ButtonStyleable.StatementCheckBox)

        val shortText = a.getString(ButtonStyleable.StatementCheckBox_shortText)
        val fullContentText = a.getString(ButtonStyleable.StatementCheckBox_fullText)

        binding.checkboxText.text = shortText ?: ""

        binding.showMoreButton.apply {
            // The toggle is hidden when there is no full text or when the full text matches the
            // short text, since expanding would change nothing.
            visibility = if (fullContentText.isNullOrBlank() || fullContentText == shortText)
                View.GONE
            else
                View.VISIBLE
        }
        bindShowMore(fullContentText, shortText)
        
        obligatory = a.getBoolean(ButtonStyleable.StatementCheckBox_obligatory, false)
        updateObligatoryMark(obligatory)

        try {
            // getTextOrThrow throws IllegalArgumentException when the attribute is absent, so the
            // info view is shown only when XML supplies the text.
            binding.checkboxAdditionalInfo.text = a.getTextOrThrow(ButtonStyleable.StatementCheckBox_additionalInfo)
            binding.checkboxAdditionalInfo.visibility = View.VISIBLE
        } catch (e: IllegalArgumentException) {
            // attribute not set, keep the layout's default
        }

        try {
            val textSize =
                a.getDimensionOrThrow(ButtonStyleable.StatementCheckBox_textSize)
            binding.checkboxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            binding.showMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        } catch (e: IllegalArgumentException) {
            // use default text size
        }

        // Assigning isEnabled runs the overridden setEnabled, which sets the text color and the
        // text click handling; it reads the typed array, so it must come before recycle.
        isEnabled = a.getBoolean(ButtonStyleable.StatementCheckBox_enabled, true)
        a.recycle()
    }

    private fun updateObligatoryMark(obligatory: Boolean?) {

        if (obligatory == true) {
            val isAsteriskDisplayed = binding.checkboxText.text
                .contains("*")
            if (!isAsteriskDisplayed) {
                binding.checkboxText.text =
                    HtmlFormatter.format("<font color=#FF0000>*</font> " + binding.checkboxText.text)
            }
        }
    }

    private fun bindTextClick() {
        binding.checkboxText.setOnClick {
            // Delegating to performClick toggles the checkbox and runs its checked listener, just
            // as a direct tap would.
            binding.checkBox.performClick()
        }
    }

    private fun bindShowMore(content: String?, shortContent: String?) {
        // Each call replaces the previous click handler and starts folded, with the new content.
        expanded = false
        binding.showMoreButton.text = context.getString(StringResources.showMore)
        binding.showMoreButton.setOnClick {

            if (expanded) {
                binding.checkboxText.text = shortContent.orEmpty()
                binding.showMoreButton.text = context.getString(StringResources.showMore)
                expanded = false
            } else {
                binding.checkboxText.text = content.orEmpty()
                binding.showMoreButton.text = context.getString(StringResources.showLess)
                expanded = true
            }

            // Swapping the text removes any earlier asterisk, so for obligatory statements the
            // mark is re-applied after every toggle.
            updateObligatoryMark(obligatory)
        }
    }

    /**
     * Returns if component has proper value. Obligatory elements must be checked in order to be valid.
     */
    val isValid: Boolean
        get() = !isObligatory || isChecked

    /**
     * Indicates whether checkbox is checked.
     */
    val isChecked: Boolean
        get() = binding.checkBox.isChecked

    val isObligatory: Boolean
        get() = obligatory

    /**
     * Sets statement content.
     * @param additionalInfoText Additional information. Hidden if empty/null.
     */
    fun setContent(
        shortContent: String?,
        fullContent: String? = null,
        additionalInfoText: String? = null,
        isObligatory: Boolean = false,
        isDownloadable: Boolean = false,
        downloadName: String? = null,
        isEnabled: Boolean = true
    ) {

        binding.checkboxText.text = shortContent ?: ""

        binding.checkboxAdditionalInfo.text = additionalInfoText ?: ""
        // Blank info such as "  " is still written to the view but stays hidden.
        binding.checkboxAdditionalInfo.visibility =
            if (additionalInfoText.isNullOrBlank()) View.GONE else View.VISIBLE

        binding.downloadNameTextView.visibility = if (isDownloadable) View.VISIBLE else View.GONE
        binding.downloadIconImageView.visibility = if (isDownloadable) View.VISIBLE else View.GONE

        val downloadContent: String =
            when {
                // A null or blank name falls back to the generic download label: for example, " "
                // shows the label, while "Terms.pdf" is shown as is.
                downloadName.isNullOrBlank() -> context.getString(StringResources.downloadDocument)
                else -> downloadName
            }
        binding.downloadNameTextView.text = downloadContent

        obligatory = isObligatory
        // The text was just reset from shortContent, so the mark is added fresh here when the
        // statement is obligatory.
        updateObligatoryMark(isObligatory)

        binding.showMoreButton.apply {
            visibility = if (fullContent.isNullOrBlank() || fullContent == shortContent)
                View.GONE
            else
                View.VISIBLE
        }

        bindShowMore(fullContent, shortContent)

        // This is applied last because setEnabled resets the text color, so the call clears any
        // error color set earlier by setError.
        this.isEnabled = isEnabled
    }

    /**
     * Passes the arguments positionally to setContent, so the download name falls back to the
     * generic label and the view is enabled.
     */
    fun connectToModel(
        declarationText: String?,
        declarationTextUnfolded: String?,
        additionalInfoText: String?,
        isObligatory: Boolean,
        isDownloadIconVisible: Boolean,
    ) = setContent(declarationText, declarationTextUnfolded, additionalInfoText, isObligatory, isDownloadIconVisible)

    fun bindStatement(processStatement: ProcessStatement, isEnabled: Boolean = true) {

        regulationId = processStatement.contentId

        val content = processStatement.shortContent
        val fullContent: String? = processStatement.content
        val isObligatory: Boolean = processStatement.obligatory ?: false

        // A statement is downloadable only when its document has a non-blank id; additional info
        // is not passed, so setContent hides it.
        val isDownloadable = !processStatement.document?.id.isNullOrBlank()
        val downloadName: String? = processStatement.document?.name

        setContent(
            shortContent = content,
            fullContent = fullContent,
            isObligatory = isObligatory,
            isDownloadable = isDownloadable,
            downloadName = downloadName,
            isEnabled = isEnabled
        )
    }

    /**
     * Sets additional info text color to error or default.
     */
    fun setAdditionalInfoAsError(isError: Boolean) {

        if (isError) {
            binding.checkboxAdditionalInfo.setTextColor(textColorError)
        } else {
            binding.checkboxAdditionalInfo.setTextColor(textColorDefault)
        }
    }

    /**
     * Sets visibility for additional message.
     */
    fun setAdditionalMessageVisibility(isVisible: Boolean) {
        binding.checkboxAdditionalInfo.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Sets checkbox state
     */
    fun setChecked(isChecked: Boolean) {
        binding.checkBox.isChecked = isChecked
    }

    /**
     * Sets download views visibility.
     */
    fun setDownloadViewVisibility(isVisible: Boolean) {
        binding.downloadNameTextView.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.downloadIconImageView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.checkBox.isEnabled = enabled
        // Disabling also removes the text's click handler, so tapping the text can't toggle a
        // disabled checkbox; enabling binds the handler again.
        if (enabled) {
            binding.checkboxText.setTextColor(textColorDefault)
            bindTextClick()
        } else {
            binding.checkboxText.setTextColor(textColorDisabled)
            binding.checkboxText.setOnClick(null)
        }
    }

    /**
     * Sets error. Color of statement's text changes.
     * @param isError Should show as error?
     */
    fun setError(isError: Boolean) {

        if (isError) {
            binding.checkboxText.setTextColor(textColorError)
        } else {
            binding.checkboxText.setTextColor(textColorDefault)
        }
    }

    /**
     * Sets listener on checkbox checked state.
     */
    fun setOnCheckedChangeListener(
        listener: (Boolean) -> Unit
    ) {

        // Replaces any earlier listener on the inner checkbox, so only the listener registered
        // last is notified.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->

            if (binding.checkboxAdditionalInfo.text.isNullOrEmpty().not() && isChecked) {
                binding.checkboxAdditionalInfo.visibility = View.GONE
            }

            // For example, unchecking an obligatory box turns its text to the error color before
            // the listener receives false, and checking it again restores the default color.
            setError(isObligatory && !isChecked)
            listener(isChecked)
        }
    }

    /**
     * Sets click listener to download button.
     */
    fun setOnDownloadButtonClickListener(
        listener: (() -> Unit)?
    ) {
        // The icon and the name share the listener; with a null listener both stay clickable but
        // do nothing.
        binding.downloadIconImageView.setOnClick {
            listener?.invoke()
        }
        binding.downloadNameTextView.setOnClick {
            listener?.invoke()
        }
    }

    /**
     * Sets text size in pixels.
     */
    fun setTextSize(textSizeInPx: Float) {
        binding.checkboxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPx)
        binding.showMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPx)
    }

    /**
     * Sets statement content.
     */
    fun setup(userStatement: UserStatement) {
        regulationId = userStatement.pakContentId

        // A null short content leaves the current text in place.
        userStatement.shortContent?.let { binding.checkboxText.text = it }

        binding.downloadIconImageView.isGone = true
        binding.downloadNameTextView.isGone = true

        obligatory = userStatement.statementRequired ?: false
        // The nullable flag is passed directly, and null is treated like false, so it adds no
        // mark.
        updateObligatoryMark(userStatement.statementRequired)

        binding.showMoreButton.apply {
            isVisible = userStatement.content.isNullOrBlank().not() &&
                    userStatement.content != userStatement.shortContent
        }

        bindShowMore(userStatement.content, userStatement.shortContent)

        // Only an AGREED decision checks the box, and setting the state runs any installed checked
        // listener when the state changes.
        binding.checkBox.isChecked = userStatement.decision == StatementDecision.AGREED

        // A null editable flag leaves the statement enabled.
        isEnabled = userStatement.statementEditable ?: true
    }

    companion object {}
}
