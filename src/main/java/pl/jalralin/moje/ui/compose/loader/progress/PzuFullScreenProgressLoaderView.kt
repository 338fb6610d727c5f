/*
 * PzuFullScreenProgressLoaderView is a classic Android View that hosts Compose and draws a
 * full-screen loading indicator. It shows an optional title and an optional background colour
 * resource, both settable from view code.
 */
package pl.jalralin.moje.ui.compose.loader.progress

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import loading.LoadingIndicator
import text.LocalizedText
import theme.ThemeSurface

class PzuFullScreenProgressLoaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {
    /**
     * The values are held in Compose state, so setting titleText or bgColorRes recomposes Content.
     */
    private val titleState = mutableStateOf<String?>(null)
    private val bgColorState = mutableStateOf<Int?>(null)

    var titleText: String?
        get() = titleState.value
        set(value) { titleState.value = value }

    var bgColorRes: Int?
        get() = bgColorState.value
        set(value) { bgColorState.value = value }

    @Composable
    override fun Content() {
        ThemeSurface {
            // A null title passes null through. Otherwise the title is wrapped as a literal text.
            LoadingIndicator(titleText?.let { LocalizedText.Literal(it) }, bgColorRes)
        }
    }
}
