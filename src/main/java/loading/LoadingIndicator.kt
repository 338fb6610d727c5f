/*
 * Draws a full-screen, centred spinner with an optional caption. A background chosen in code takes
 * precedence over a colour resource, and the app's default background is the fallback.
 */
package loading

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import text.LocalizedText

/**
 * The full-screen loader: a spinner in the middle of the screen with an optional [title] under it,
 * on [backgroundColor], else on the colour [bgColorRes], else on the app's background.
 */
@Composable
fun LoadingIndicator(
    title: LocalizedText? = null,
    @ColorRes bgColorRes: Int? = null,
    backgroundColor: Color? = null,
) {
    // backgroundColor wins over bgColorRes, so colorResource runs only when backgroundColor is
    // null. For example, passing both a Color and a resource id uses the Color, while passing
    // neither gives AppColors.background.
    val background = backgroundColor ?: bgColorRes?.let { colorResource(it) } ?: AppColors.background
    // The background is applied before the padding, so the padded margin is coloured too.
    Column(
        modifier = Modifier.fillMaxSize().background(background).padding(Dimens.contentPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No progress value is passed, so the spinner is indeterminate.
        CircularProgressIndicator(color = AppColors.primary)
        if (title != null) {
            // The spacer exists only alongside a title, so with no title the spinner alone sits in
            // the vertical centre.
            Spacer(Modifier.height(Dimens.contentPadding))
            Text(text = title.asString(), style = AppTypography.body.copy(color = AppColors.textPrimary), textAlign = TextAlign.Center)
        }
    }
}
