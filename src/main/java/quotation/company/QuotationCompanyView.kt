/*
 * Shows a company quotation screen: an optional company text and an optional withdrawal statement
 * in a vertically scrolling, padded column with a scrollbar. A scroll-to-top button sits over the
 * column at the bottom end. One remembered scroll state drives the column, the scrollbar, the
 * button's visibility and its scroll action. The button appears once the scroll offset passes
 * Dimens.scrollThreshold, and a click jumps back to offset 0.
 */
package quotation.company

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import app.ui.fab.ScrollToTopFabView
import scrollbar.scrollbar
import app.ui.statement.WithdrawalStatementView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun QuotationCompanyView(
   modifier: Modifier = Modifier,
   viewData: QuotationCompanyViewData
) {

   val scrollState = rememberScrollState()

   // derivedStateOf makes readers recompose only when the boolean flips, not on every pixel of
   // scrolling.
   val showScrollToTop by remember {
      derivedStateOf { isScrolledPastThreshold(scrollState) }
   }

   // Scrolls launched in this scope are cancelled when the view leaves the composition.
   val coroutineScope = rememberCoroutineScope()

   Box(
      modifier = modifier
         .fillMaxWidth()
         .background(color = AppColors.whiteColor),
      contentAlignment = Alignment.TopStart
   ) {
      // Padding comes after verticalScroll, so it is applied inside the scrolled content and moves
      // with it.
      Column(
         modifier = Modifier
            .scrollbar(scrollState)
            .verticalScroll(state = scrollState)
            .padding(all = Dimens.padding),
         verticalArrangement = Arrangement.Top,
         horizontalAlignment = Alignment.Start,
      ) {

         // A null or blank text, for example "  ", skips both the text and its spacer.
         viewData.companies
            ?.takeUnless { it.isBlank() }
            ?.let {
               Text(text = it, style = AppTypography.bodyText)
               Spacer(modifier = Modifier.height(height = Dimens.padding))
            }

         // Without a statement, neither the statement view nor its spacer is added.
         viewData.withdrawalStatement?.let {
            WithdrawalStatementView(
               statement = it,
               false,
               modifier = Modifier.testTag(tag = "QuotationDistributorView_WITHDRAWAL_STATEMENT")
            )
            Spacer(modifier = Modifier.height(height = Dimens.padding))
         }

         // This spacer is always added at the end of the scrolled content, even when both sections
         // above are absent.
         Spacer(modifier = Modifier
            .size(size = Dimens.spacing))
      }

      // Declared after the Column inside the Box, so it is drawn on top of the content.
      ScrollToTopFabView(
         modifier = Modifier
            .align(alignment = Alignment.BottomEnd)
            .testTag(tag = "QuotationDistributorView_SCROLL_TO_TOP_FAB"),
         visible = showScrollToTop,
         onClick = { scrollToTop(coroutineScope, scrollState) }
      )
   }

}

private fun isScrolledPastThreshold(scrollState: ScrollState): Boolean {
   // The comparison is strict: an offset exactly equal to the threshold keeps the button hidden.
   return scrollState.value > Dimens.scrollThreshold
}

private fun scrollToTop(
   coroutineScope: CoroutineScope,
   scrollState: ScrollState
) {
   coroutineScope.launch {
      // scrollTo is a suspend call that jumps to offset 0 without animation, hence the launch.
      scrollState.scrollTo(0)
   }
}
