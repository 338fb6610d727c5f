package ui.errorview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.theme.Dimens

/** The line a searchable sheet shows when nothing matches what is typed. */
@Composable
fun EmptyResultsView(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier.fillMaxWidth().padding(Dimens.contentPadding), textAlign = TextAlign.Center)
}
