package modifier

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import style.RecommendedStyle

/** Draws the recommended style's band behind this element. */
fun Modifier.applyContext(context: Context, style: RecommendedStyle): Modifier = background(style.bandColor)
