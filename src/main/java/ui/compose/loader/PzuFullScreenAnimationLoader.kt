package ui.compose.loader

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import app.theme.AppColors
import fullscreenloader.AnimationLoader
import window.WindowInfo

/** What an upload's loader shows: its animation on the colour [colorRes], with a title, description and caption. */
data class LoaderViewData(
    @RawRes val iconRes: Int,
    val colorRes: Color,
    val title: String?,
    val description: String?,
    val caption: String? = null,
)

/** The full-screen loader of an upload step: white texts on a dark step colour, dark ones on a light one. */
@Composable
fun PzuFullScreenAnimationLoader(windowInfo: WindowInfo, data: LoaderViewData) = AnimationLoader(
    data.iconRes,
    data.colorRes,
    if (data.colorRes.luminance() > 0.5f) AppColors.textPrimary else AppColors.white,
    listOfNotNull(data.title, data.description, data.caption),
)
