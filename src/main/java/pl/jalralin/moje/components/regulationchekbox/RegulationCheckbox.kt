/*
 * Shows a consent statement as a checkbox with a label that can expand from short to full wording,
 * plus an optional info line and an optional download row. Content comes from XML attributes at
 * inflation, from updateContent or setStatement, or from setup with a UserStatement. Each path
 * sets the label, the required flag and the show-more toggle, then assigns isEnabled, which colors
 * the label and binds or unbinds label taps that flip the checkbox. The expanded and
 * statementRequired fields are shared by the toggle listener, the required-mark logic and isValid.
 */
package pl.jalralin.moje.components.regulationchekbox

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getTextOrThrow
import androidx.core.view.isVisible
import databinding.RegulationCheckboxBinding
import extensions.setOnClickAction
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.voyager.api.model.VoyagerStatement
import pl.jalralin.moje.models.StatementDecisionType
import pl.jalralin.moje.models.UserStatement
import resources.Styleables
import utils.HtmlUtils

class RegulationCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout. The init block reads binding, which works because property initializers
     * run before init.
     */
    private val binding: RegulationCheckboxBinding =
        RegulationCheckboxBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Tracks which text the show-more toggle shows. Only updateContent resets it; init and setup
     * keep its current value.
     */
    private var expanded = false
    private var statementRequired = false

    /**
     * Colors are resolved lazily on first use, from the label's context.
     */
    private val defaultTextColor by lazy {
        ContextCompat.getColor(binding.checkboxText.context, R.color.pzuGreyText)
    }

    private val disabledTextColor by lazy {
        ContextCompat.getColor(binding.checkboxText.context, R.color.pzuNotFilled)
    }

    private val errorTextColor by lazy {
        ContextCompat.getColor(binding.checkboxText.context, R.color.pzuRed)
    }

    /**
     * Only setStatement and setup set this; it stays null for views filled from XML or
     * updateContent.
     */
    var regulationId: String? = null
        private set

    init {
        // Attributes are read by their index within the styleable
        context.obtainStyledAttributes(attrs, Styleables.RegulationCheckbox).apply {
            val shortText = getString(5)
            val longText = getString(3)

            binding.checkboxText.text = shortText ?: ""

            // The button shows only when a long text exists and differs from the short one; for
            // example, equal texts leave nothing to expand.
            binding.showMoreButton.isVisible = !longText.isNullOrBlank() && longText != shortText
            bindShowMoreToggle(longText, shortText)

            // Read before the label gets its mark, because applyObligatoryMark needs the flag to
            // decide on the asterisk.
            statementRequired = getBoolean(4, false)
            applyObligatoryMark(statementRequired)

            // getTextOrThrow throws IllegalArgumentException when the attribute is absent, so a
            // missing info text leaves the info line as the layout defines it.
            try {
                binding.checkboxAdditionalInfo.text = getTextOrThrow(2)
                binding.checkboxAdditionalInfo.isVisible = true
            } catch (ignored: IllegalArgumentException) {
            }

            try {
                // Dimensions come back in pixels, which matches the COMPLEX_UNIT_PX units used by
                // setTextSize.
                setTextSize(getDimensionOrThrow(1))
            } catch (ignored: IllegalArgumentException) {
            }

            // Assigning isEnabled goes through the setEnabled override, which colors the label and
            // wires the label click.
            isEnabled = getBoolean(0, true)

            recycle()
        }
    }

    /**
     * Lets a tap on the label text flip the checkbox, just as a tap on the box does.
     */
    private fun bindTextToggle() {
        val click: (View) -> Unit = {
            binding.checkbox.isChecked = !binding.checkbox.isChecked
        }
        binding.checkboxText.setOnClickAction(click)
    }

    /**
     * Each call replaces the button's click action, so the closure always holds the latest pair of
     * texts. Callers pass the long text as hideText and the short text as showText.
     */
    private fun bindShowMoreToggle(hideText: String?, showText: String?) {
        binding.showMoreButton.setOnClickAction {
            // Collapsing shows showText and sets the button back to its show label; expanding
            // shows hideText and sets the hide label.
            if (expanded) {
                binding.checkboxText.text = showText ?: ""
                binding.showMoreButton.text = context.getString(R.string.statement_show_content)
                expanded = false
            } else {
                binding.checkboxText.text = hideText ?: ""
                binding.showMoreButton.text = context.getString(R.string.statement_hide_content)
                expanded = true
            }
            // Swapping the text removes the asterisk, so the mark is applied again after every
            // toggle.
            applyObligatoryMark(statementRequired)
        }
    }

    private fun getTextColorDefault() = defaultTextColor
    private fun getTextColorDisabled() = disabledTextColor
    private fun getTextColorError() = errorTextColor

    /**
     * The startsWith check keeps the mark from being added twice. The label is rebuilt from HTML
     * with a colored asterisk in front of the current text.
     */
    private fun applyObligatoryMark(obligatory: Boolean?) {
        if (obligatory == true && !binding.checkboxText.text.startsWith("*")) {
            binding.checkboxText.apply {
                text = HtmlUtils.fromHtml("<font color=#FF0000>*</font> ${binding.checkboxText.text}")
            }
        }
    }

    /**
     * Passes when the statement is optional or is checked; only a required, unchecked statement
     * fails.
     */
    fun isValid(): Boolean = !isRequired() || isCheckboxChecked()

    fun isCheckboxChecked() = binding.checkbox.isChecked

    fun isRequired() = statementRequired

    fun updateContent(
        shortContent: String?,
        content: String? = null,
        additionalInfo: String? = null,
        obligatory: Boolean = false,
        downloadVisible: Boolean = false,
        documentName: String? = null,
        enabled: Boolean = true,
    ) {
        // Text is set before applyObligatoryMark runs further down, so the mark goes in front of
        // the new text.
        binding.checkboxText.text = shortContent ?: ""
        binding.checkboxAdditionalInfo.text = additionalInfo ?: ""
        binding.checkboxAdditionalInfo.isVisible = !additionalInfo.isNullOrBlank()

        binding.downloadView.isVisible = downloadVisible
        // A blank or null document name falls back to the generic download string.
        binding.downloadText.text = if (documentName.isNullOrBlank()) {
            context.getString(R.string.regulations_download_document)
        } else {
            documentName
        }

        statementRequired = obligatory
        applyObligatoryMark(obligatory)

        binding.showMoreButton.isVisible = !content.isNullOrBlank() && content != shortContent
        bindShowMoreToggle(content, shortContent)
        // Every content update starts collapsed, which keeps the button label in line with the
        // short text shown.
        expanded = false
        binding.showMoreButton.text = context.getString(R.string.statement_show_content)

        isEnabled = enabled
    }

    fun setStatement(voyagerStatement: VoyagerStatement, enabled: Boolean = true) {
        regulationId = voyagerStatement.contentId

        val shortContent = voyagerStatement.shortContent
        val content = voyagerStatement.content
        val obligatory = voyagerStatement.obligatory ?: false

        // The download row shows only when the document has a non-blank ecmId; a null document
        // hides it.
        val hasDocument = !voyagerStatement.document?.ecmId.isNullOrBlank()

        // additionalInfo is passed as null, which clears and hides any earlier info line.
        updateContent(
            shortContent = shortContent,
            content = content,
            additionalInfo = null,
            obligatory = obligatory,
            downloadVisible = hasDocument,
            documentName = voyagerStatement.document?.name,
            enabled = enabled,
        )
    }

    fun setAdditionalInfoAsError(error: Boolean) {
        if (error) {
            binding.checkboxAdditionalInfo.setTextColor(getTextColorError())
        } else {
            binding.checkboxAdditionalInfo.setTextColor(getTextColorDefault())
        }
    }

    fun setAdditionalMessageVisibility(visible: Boolean) {
        binding.checkboxAdditionalInfo.isVisible = visible
    }

    fun setChecked(checked: Boolean) {
        binding.checkbox.isChecked = checked
    }

    fun setDownloadViewVisibility(visible: Boolean) {
        binding.downloadView.isVisible = visible
    }

    /**
     * Also decides whether label taps toggle the checkbox: enabling binds the toggle, and
     * disabling passes null in its place.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.checkbox.isEnabled = enabled
        if (enabled) {
            binding.checkboxText.setTextColor(getTextColorDefault())
            bindTextToggle()
        } else {
            binding.checkboxText.setTextColor(getTextColorDisabled())
            binding.checkboxText.setOnClickAction(null)
        }
    }

    fun setError(error: Boolean) {
        if (error) {
            binding.checkboxText.setTextColor(getTextColorError())
        } else {
            binding.checkboxText.setTextColor(getTextColorDefault())
        }
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        // When the box is checked, a non-empty info line is hidden. A required box that is
        // unchecked turns the label red, and in every case the caller's listener receives the new
        // state last.
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (!binding.checkboxAdditionalInfo.text.isNullOrEmpty() && isChecked) {
                binding.checkboxAdditionalInfo.isVisible = false
            }

            if (isRequired() && !isChecked) {
                setError(true)
            } else {
                setError(false)
            }
            listener.invoke(isChecked)
        }
    }

    fun setOnDownloadButtonClickListener(listener: () -> Unit) {
        binding.downloadView.setOnClickAction {
            listener.invoke()
        }
    }

    /**
     * Sizes are in pixels, and the show-more button is scaled together with the label.
     */
    fun setTextSize(size: Float) {
        binding.checkboxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        binding.showMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setup(userStatement: UserStatement) {
        regulationId = userStatement.pakContentId

        // A null short content keeps whatever label text was already there.
        if (userStatement.shortContent != null)
            binding.checkboxText.text = userStatement.shortContent

        binding.downloadView.isVisible = false

        statementRequired = userStatement.statementRequired ?: false
        // The nullable flag goes in as is, and applyObligatoryMark treats null as not required.
        applyObligatoryMark(userStatement.statementRequired)

        binding.showMoreButton.isVisible = !userStatement.content.isNullOrBlank() && userStatement.content != userStatement.shortContent
        bindShowMoreToggle(userStatement.content, userStatement.shortContent)

        // Only AGREED checks the box; a null decision, NO_DECISION and DECLINED leave it
        // unchecked. A change of state here fires any listener set through
        // setOnCheckedChangeListener.
        when (userStatement.decision) {
            null -> binding.checkbox.isChecked = false
            StatementDecisionType.NO_DECISION -> binding.checkbox.isChecked = false
            StatementDecisionType.AGREED -> binding.checkbox.isChecked = true
            StatementDecisionType.DECLINED -> binding.checkbox.isChecked = false
        }

        // A null editable flag counts as editable.
        isEnabled = userStatement.statementEditable ?: true
    }

    companion object
}
