package text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** A string resource's text (with its arguments) in [style]. */
@Composable
fun ResourceText(modifier: Modifier, text: LocalizedText, style: TextStyle) = Text(text = text.resolve(), modifier = modifier, style = style)
