/*
 * Wraps the PzuProgressBar composable in an ordinary Android View, so XML layouts or view code can
 * host it. titleText and bgColorRes are Compose state, so assigning either one from view code
 * recomposes the bar with the new values.
 */
package pl.jalralin.moje.components.pzuprogressbar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import progressbar.PzuProgressBar

class PzuProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {

    var titleText by mutableStateOf(null as String?)
    var bgColorRes by mutableStateOf(null as Int?)

    @Composable
    override fun Content() {
        PzuProgressBar(
            titleText,
            bgColorRes,
        )
    }
}
