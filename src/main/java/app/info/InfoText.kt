package app.info

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTypography
import text.LocalizedText

/** A line of explanation under a form's heading. */
@Composable
fun InfoText(modifier: Modifier, text: LocalizedText) = Text(text = text.resolve(), modifier = modifier, style = AppTypography.body)
