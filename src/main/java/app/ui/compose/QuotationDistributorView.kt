/*
 * Shows the distributor screen's data in a scrolling white column: the attendant text first, then
 * the full and the short statement. Each part is followed by a spacer, and a blank or null part is
 * dropped together with its spacer.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import text.TextBlock

/** What the insurance distributor screen shows; a blank or null part is left out. */
data class QuotationDistributorViewData(
    val statementContent: String?,
    val statementShortContent: String?,
    val attendantString: String?,
)

@Composable
fun QuotationDistributorView(state: QuotationDistributorViewData, modifier: Modifier = Modifier) {
    /**
     * verticalScroll comes before padding, so the padding scrolls with the content.
     */
    Column(
        modifier
            .fillMaxWidth()
            .background(AppColors.whiteColor)
            .verticalScroll(rememberScrollState())
            .padding(Dimens.padding),
    ) {
        // takeUnless turns a blank string into null, so neither the text nor its spacer is drawn.
        state.attendantString?.takeUnless { it.isBlank() }?.let {
            Text(it, style = AppTypography.bodyText)
            Spacer(Modifier.height(Dimens.padding))
        }
        // The statements may hold HTML.
        listOf(state.statementContent, state.statementShortContent).filterNot { it.isNullOrBlank() }.forEach {
            // The filter above has removed nulls, so the !! cannot throw; the full statement comes
            // before the short one.
            TextBlock(text = it!!, style = AppTypography.bodyText)
            Spacer(Modifier.height(Dimens.padding))
        }
    }
}
