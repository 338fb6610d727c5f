package uiresources

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** The resources a Compose screen reads its texts from. */
@Composable
fun rememberUiResources(): Resources = LocalContext.current.resources
