package windowinfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import window.WindowInfo

/** The current window's [WindowInfo]; it changes with the configuration (rotation, split screen). */
@Composable
fun rememberWindowInfo(): WindowInfo {
    val configuration = LocalConfiguration.current
    return remember(configuration.screenWidthDp, configuration.screenHeightDp) {
        WindowInfo(configuration.screenWidthDp.dp, configuration.screenHeightDp.dp)
    }
}
