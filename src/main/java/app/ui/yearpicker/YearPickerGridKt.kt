/*
 * Shows a list of years as a three-column scrolling grid on a white, padded column, and marks the
 * year equal to selectedYear as selected. Each YearItem gets onYearSelected as its click handler.
 * scrollToYear only sets the starting scroll position, and it is read once when the grid state is
 * first remembered.
 */
package app.ui.yearpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.theme.AppColors
import app.theme.Dimens
import app.util3.indexOfFirstOrNull
import ui.bottomsheet2.YearItem

/**
 * Used only for the grid viewport height: 5 × 52.dp gives a 260.dp tall grid.
 */
private val gridCellSize = 52.dp
@Composable
fun YearPickerGrid(
    years: List<Int>,
    onYearSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    selectedYear: Int? = null,
    scrollToYear: Int? = null
) {
    // Start the grid scrolled to the requested year, or to the top if it is absent
    val firstIndex : Int = years.indexOfFirstOrNull { it == scrollToYear } ?: 0
    // rememberLazyGridState uses firstIndex only on first composition, so a later change to
    // scrollToYear does not move the grid. For example, years 2000..2030 with scrollToYear 2010
    // gives index 10, and the row holding 2009–2011 starts at the top.
    val gridState = rememberLazyGridState(firstIndex)
    Box(
        modifier = modifier
            .background(AppColors.whiteColor)
            .testTag("YearPickerGrid_BOX"),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(horizontal = Dimens.horizontalPadding)
                .background(AppColors.whiteColor)
                .clip(RoundedCornerShape(Dimens.horizontalPadding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.height(Dimens.gridPadding))
            // The height is fixed, so a long year list scrolls inside this grid rather than making
            // the sheet taller.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .height(height = 5 * gridCellSize)
                    .padding(horizontal = Dimens.gridPadding)
                    .testTag("YearPickerGrid_VERTICAL_GRID"),
                state = gridState
            ) {
                // A null selectedYear never equals an Int, so no item is marked selected.
                items(years) { year ->
                    YearItem(
                        modifier = Modifier.testTag("YearPickerGrid_YEAR_TEXT"),
                        year = year,
                        selected = year == selectedYear,
                        onClick = onYearSelected
                    )
                }
            }

            // Leaves a gap below the grid, matching the gridPadding spacer above it.
            Spacer(modifier = Modifier.height(Dimens.bottomPadding))
        }
    }
}
