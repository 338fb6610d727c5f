package ui.compose.loader

import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.theme.AppColors
import fullscreenloader.AnimationLoader
import window.WindowInfo

/** What an upload's loader shows: its animation on the colour [colorRes], with a title and description. */
data class LoaderViewData(
    @RawRes val iconRes: Int,
    @ColorRes val colorRes: Int,
    val title: String?,
    val description: String?,
)

/** The full-screen loader of an upload step, white texts on the step's colour. */
@Composable
fun PzuFullScreenAnimationLoader(windowInfo: WindowInfo, data: LoaderViewData) =
    AnimationLoader(data.iconRes, colorResource(data.colorRes), AppColors.white, listOfNotNull(data.title, data.description))
