package typography

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** A text in one of the app's styles. */
@Composable
fun AppText(text: String, style: TextStyle, modifier: Modifier = Modifier) = Text(text = text, style = style, modifier = modifier)
