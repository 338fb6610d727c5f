/*
 * Holds the summary screen's whole state as one immutable value; statements stay null until
 * loaded, and by default the card shows only the month-price product name.
 */
package app.home.process

import app.resources.ids.StringIds
import app.summary.SummaryCardViewData
import text.LocalizedText
import button.NextButtonState
import statement.StatementCheckBoxViewData

data class HomeProcessSummaryUiState(
    val priceChangedInfoText: LocalizedText? = null,
    val statements: List<StatementCheckBoxViewData>? = null,
    val summaryCardViewData: SummaryCardViewData = SummaryCardViewData(
        productName = LocalizedText.UiTextRef(StringIds.summaryMonthPrice)
    ),
    val nextButtonState: NextButtonState = NextButtonState()
)
