/*
 * Lays out one StatementCheckBox per process statement and reports their check and download events
 * to a single listener. setStatements discards the previous boxes and rebuilds both the view
 * children and the statements list, pre-checking boxes whose content id is given. It then shows
 * the obligatory note only if some box is obligatory. Validation and checked-id queries read the
 * live state of those boxes.
 */
package pl.jalralin.moje.ui.standard.statements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.ext.setBottomPadding
import app.auth.dialog.HtmlFormatter
import pl.jalralin.moje.core.model.statement.ProcessStatement
import pl.jalralin.moje.ui.standard.databinding.ComponentStatementsViewBinding
import pl.jalralin.moje.ui.standard.statements.checkbox.StatementCheckBox
import resources.DimenResources
import resources.StringResources

class StatementsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface StatementsListener {
        fun onDownloadClicked(regulationId: String?)
        fun onCheckedChanged(regulationId: String?, isChecked: Boolean)
    }

    private val binding: ComponentStatementsViewBinding =
        ComponentStatementsViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var statements: MutableList<StatementCheckBox> = mutableListOf()

    private var listener: StatementsListener? = null

    private fun createCheckBox(
        statement: ProcessStatement,
        checkedStatements: List<String>
    ): StatementCheckBox {

        val context = binding.root.context
        val checkBox = StatementCheckBox(context)

        checkBox.bindStatement(statement)
        // The listener field is read at event time, so a listener set before setStatements also
        // receives the onCheckedChanged calls caused by the pre-checking below.
        checkBox.setOnCheckedChangeListener { checked ->
            listener?.onCheckedChanged(checkBox.regulationId, checked)
        }
        checkBox.setOnDownloadButtonClickListener {
            listener?.onDownloadClicked(checkBox.regulationId)
        }

        // The match is by content id: for example, checkedStatements ["a"] checks only the
        // statement whose contentId is "a".
        if (statement.contentId in checkedStatements) {
            checkBox.setChecked(true)
        }

        checkBox.setBottomPadding(
            checkBox.resources.getDimensionPixelSize(DimenResources.statementBottomPadding)
        )

        return checkBox
    }

    private fun updateBottomText() {
        binding.statementsBottomTextView.apply {

            visibility = if (hasObligatory()) View.VISIBLE else View.GONE
            text = HtmlFormatter.format(
                context.getString(StringResources.statementsObligatoryInfo)
            )
        }
    }

    fun allRequiredChecked(): Boolean {
        if (statements.isEmpty()) return true
        // A box is valid when it is checked or not obligatory, so a single unchecked obligatory
        // box makes the result false.
        return statements.all { it.isValid }
    }

    fun hasObligatory(): Boolean {
        if (statements.isEmpty()) return false
        return statements.any { it.isObligatory }
    }

    fun getAllStatementsCheckboxes(): List<StatementCheckBox> {
        return statements
    }

    fun getCheckedIds(): List<String> {
        // Checked boxes without a regulation id are dropped rather than returned as null.
        return statements.filter { it.isChecked }.mapNotNull {
            it.regulationId
        }
    }

    fun setStatements(statements: List<ProcessStatement>?, checkedStatements: List<String>) {

        binding.contentLayout.removeAllViews()
        // A fresh list replaces the old one, so a list returned earlier by
        // getAllStatementsCheckboxes no longer tracks this view.
        this.statements = mutableListOf()

        if (statements != null) {
            statements.map {
                createCheckBox(it, checkedStatements)
            }.forEach {
                this.statements.add(it)
                binding.contentLayout.addView(it)
            }
        }
        updateBottomText()
    }

    fun setListener(listener: StatementsListener?) {
        this.listener = listener
    }
}
