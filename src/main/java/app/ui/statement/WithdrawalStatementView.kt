/*
 * Shows a statement's short text, or its full text once expanded. A link to unfold or fold it
 * appears only when a full text exists that differs from the short one.
 */
package app.ui.statement

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppPalette
import app.theme.Dimens
import pl.jalralin.moje.core.model.statement.ProcessStatement
import resources.StringResources
import text.TextBlock

/** A statement to read (the consent's withdrawal): its short text, unfolded to the full one on request. */
@Composable
fun WithdrawalStatementView(statement: ProcessStatement, expandedInitially: Boolean, modifier: Modifier = Modifier) {
    // rememberSaveable keeps the flag across configuration changes, and expandedInitially only
    // seeds it on first composition.
    var expanded by rememberSaveable { mutableStateOf(expandedInitially) }
    val full = statement.content
    Column(modifier) {
        // When folded, a null short text falls back to the full text, and if both are null the
        // block shows an empty string.
        TextBlock(text = (if (expanded) full else statement.shortContent ?: full).orEmpty(), style = AppPalette.bodyText)
        // Hidden when the full text is null or blank, or equal to the short one.
        if (!full.isNullOrBlank() && full != statement.shortContent) {
            Text(
                stringResource(if (expanded) StringResources.collapseContent else StringResources.expandContent),
                Modifier.padding(top = Dimens.innerSpacing).clickable { expanded = !expanded },
                style = AppPalette.actionText,
            )
        }
    }
}
