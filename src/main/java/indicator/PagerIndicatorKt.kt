/*
 * Each dot is an empty Row of size spacingSmall with a circular background, padded by
 * spacingExtraSmall on both sides. A currentPage outside 0 until pageCount leaves every dot
 * unselected, and a pageCount of 0 or less gives an empty row.
 */
package indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.AppColors
import app.theme.Dimens

/** The pager's dots: one a page, the current one in the accent colour. */
@Composable
fun PagerIndicator(pageCount: Int, currentPage: Int) {
    // The test tag lets UI tests find the row.
    Row(modifier = Modifier.testTag("PagerIndicator")) {
        repeat(pageCount) { page ->
            val color = if (page == currentPage) AppColors.accent else AppColors.unselectedColor
            Row(Modifier.padding(horizontal = Dimens.spacingExtraSmall).size(Dimens.spacingSmall).background(color, CircleShape)) {}
        }
    }
}
