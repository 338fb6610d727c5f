/*
 * Composable that shows a header string in the theme's primary colour inside a full-width box with
 * the fixed height Dimens.headerPadding.
 */
package ui.bottomsheet2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.Dimens

@Composable
fun CarCompanyHeaderText(header: String,
                modifier: Modifier = Modifier,
                textModifier : Modifier = Modifier){
    // modifier styles only the box and textModifier only the Text, so callers can place the text
    // within the fixed box.
    Box(
        modifier = modifier
            .height(Dimens.headerPadding)
            .fillMaxWidth()
    ) {
        Text(
            text = header,
            modifier = textModifier,
            color = AppColors.primaryColor
        )
    }
}
