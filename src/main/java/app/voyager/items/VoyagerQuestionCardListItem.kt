/*
 * List row for a two-choice question card, with the descriptions and margins it is drawn with. Its
 * answer is mutable, so the view holder records the user's choice directly on this item, and the
 * same instance is then handed to the listener.
 */
package app.voyager.items

import app.ui.ext.Margins
import app.ui.ext.dpToPx
import list.ListItem

data class VoyagerQuestionCardListItem(
    val title: String,
    val topDescription: CharSequence? = null,
    val bottomDescription: String? = null,
    var answer: Boolean? = null,
    val questionType: QuestionRegion,
    // the top margin keeps its default
    val margins: Margins = Margins(start = dpToPx(16), end = dpToPx(16), bottom = dpToPx(12))
) : ListItem {
    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is VoyagerQuestionCardListItem
                && newItem.title == title
                && newItem.topDescription == topDescription
                && newItem.bottomDescription == bottomDescription
                && newItem.answer == answer
                && newItem.questionType == questionType
                && newItem.margins == margins
    }

    override fun areItemsTheSame(newItem: ListItem): Boolean =
        newItem is VoyagerQuestionCardListItem
}
