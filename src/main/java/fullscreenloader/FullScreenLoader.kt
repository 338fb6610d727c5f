/*
 * Shows a full-screen wait state. Without params it is the shared spinner. With params it is a
 * looping Lottie animation on the style's background, with the given texts stacked under it.
 * FullScreenLoader only picks between the two and collects the texts that are present.
 * AnimationLoader lays them out, styling the first text as a headline and the rest as body.
 */
package fullscreenloader

import androidx.annotation.RawRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.Dimens
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import loaderstyle.LoaderStyle
import loading.LoadingIndicator

/** A full-screen loader's animation, colours and texts; [caption] is a small note under the rest. */
data class FullScreenLoaderParams(
    @RawRes val animationRes: Int,
    val style: LoaderStyle,
    val title: String?,
    val description: String?,
    val caption: String?,
)

/** The loader of a long step: its animation with what is happening; without params, the plain spinner. */
@Composable
fun FullScreenLoader(params: FullScreenLoaderParams? = null) {
    /**
     * The spinner needs no params, which is the default.
     */
    if (params == null) {
        LoadingIndicator()
    } else with(params) {
        // listOfNotNull drops missing texts, so the first present one becomes the headline. With a
        // null title and description "Wait", "Wait" is the headline.
        AnimationLoader(animationRes, style.backgroundColor, style.contentColor, listOfNotNull(title, description, caption))
    }
}

/** The animation, looping, above the texts, the first of them as a headline. */
@Composable
fun AnimationLoader(@RawRes animationRes: Int, background: Color, contentColor: Color, texts: List<String>) {
    // The composition is loaded from the raw resource and stays null until it has been parsed.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animationRes))
    Column(
        modifier = Modifier.fillMaxSize().background(background).padding(Dimens.contentPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Capped at 256 dp wide and looped with no end, since the step's duration is unknown.
        LottieAnimation(composition, Modifier.widthIn(max = 256.dp), iterations = LottieConstants.IterateForever)
        // The spacer comes before each text, which also gives a gap between the animation and the
        // first text.
        texts.forEachIndexed { index, text ->
            Spacer(Modifier.height(Dimens.contentPadding))
            val style = if (index == 0) AppTypography.headline else AppTypography.body
            Text(text, style = style.copy(color = contentColor), textAlign = TextAlign.Center)
        }
    }
}
