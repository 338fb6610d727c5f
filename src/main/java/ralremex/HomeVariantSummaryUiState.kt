/*
 * Holds the summary screen state: optional coverage text and a summary card that initially shows
 * only the toolbar-title product name.
 */
package ralremex

import android.text.SpannableString
import text.LocalizedText.UiTextRef
import app.resources.ids.StringIds
import app.summary.SummaryCardViewData

data class HomeVariantSummaryUiState(
    val coveragesText: SpannableString? = null,
    val summaryCardViewData: SummaryCardViewData = SummaryCardViewData(
        productName = UiTextRef(StringIds.summaryToolbarTitle)
    )
)
