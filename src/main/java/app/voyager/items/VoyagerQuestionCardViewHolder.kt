/*
 * Binds a question card item to its views and writes the user's radio choice back into the item
 * before notifying the listener. Binding detaches the checked-change listener, restores the
 * checked state from the item and then reattaches it, so restoring state never reports a change.
 */
package app.voyager.items

import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import app.auth.dialog.HtmlFormatter
import app.ui.ext.applyMargins
import pl.jalralin.moje.feature.voyager.R
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerQuestionCardBinding

class VoyagerQuestionCardViewHolder(
    private val binding: ItemVoyagerQuestionCardBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: VoyagerQuestionCardListItem, listener: (VoyagerQuestionCardListItem) -> Unit) = with(binding) {
        root.applyMargins(model.margins)
        answerText.text = model.title

        radioGroup.setOnCheckedChangeListener(null)
        // The second button stands for true and the first for false, matching the mapping in
        // onAnswerChecked.
        when (model.answer) {
            true -> secondRadioButton.isChecked = true
            false -> firstRadioButton.isChecked = true
            null -> radioGroup.clearCheck()
        }

        topDescription.isGone = model.topDescription.isNullOrBlank()
        topDescription.text = model.topDescription ?: ""
        bottomDescription.isGone = model.bottomDescription.isNullOrBlank()
        // Only the bottom text goes through HtmlFormatter, and a null value becomes an empty
        // string first.
        bottomDescription.text = HtmlFormatter.format(model.bottomDescription ?: "")

        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            onAnswerChecked(model, listener, checkedId)
        }
    }

    private fun onAnswerChecked(
        model: VoyagerQuestionCardListItem,
        listener: (VoyagerQuestionCardListItem) -> Unit,
        checkedId: Int
    ) {
        // Any other id, such as -1 when the group is cleared, maps to null.
        model.answer = when (checkedId) {
            R.id.secondRadioButton -> true
            R.id.firstRadioButton -> false
            else -> null
        }
        listener.invoke(model)
    }
}
