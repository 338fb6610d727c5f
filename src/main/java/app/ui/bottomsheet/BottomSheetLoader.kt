/*
 * Draws a progress indicator centred in a full-width area at least Dimens.loaderMinHeight tall,
 * tagged for UI tests.
 */
package app.ui.bottomsheet

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.AppColors
import app.theme.Dimens

@Composable
fun BottomSheetLoaderView(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so the minimum height and full width are applied on top
    // of it and keep the area from shrinking to the indicator's size.
    ConstraintLayout(
            modifier = modifier
                    .defaultMinSize(minHeight = Dimens.loaderMinHeight)
                    .fillMaxWidth()
    ) {
        // Only one reference is needed, because the indicator is the only constrained child.
        val (contentBox) = createRefs()
        CircularProgressIndicator(
                modifier = Modifier
                        .constrainAs(contentBox) {
                            // Centers the indicator in the parent
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .size(Dimens.iconSize)
                        .testTag("TEST_TAG_PZU_BOTTOM_SHEET_LOADER_INDICATOR"),
                color = AppColors.border,
                strokeWidth = Dimens.loaderStrokeWidth,
        )
    }
}
