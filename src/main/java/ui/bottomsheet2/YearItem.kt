/*
 * Draws one selectable year as a grid cell: a 44 dp pill that fills its column and passes the
 * tapped year to onClick.
 */
package ui.bottomsheet2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography

/** One cell of the year grid: the year, filled in the primary colour when it is the selected one. */
@Composable
fun YearItem(modifier: Modifier = Modifier, year: Int, selected: Boolean, onClick: (Int) -> Unit) {
    // Padding comes first so the 4 dp gap stays outside the clip, the background and the click
    // area. The 22 dp corner radius is half the 44 dp height, which gives fully round ends.
    Box(
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth()
            .height(44.dp)
            .clip(RoundedCornerShape(22.dp))
            .background(if (selected) AppColors.primaryColor else AppColors.whiteColor)
            .clickable { onClick(year) },
        contentAlignment = Alignment.Center,
    ) {
        // The caller's modifier goes on the Text, not the Box, so it styles only the text inside
        // the fixed cell.
        Text(
            text = year.toString(),
            modifier = modifier,
            style = AppTypography.input.copy(color = if (selected) AppColors.onPrimaryColor else AppColors.textPrimary),
        )
    }
}
