/*
 * Renders a labelled radio option whose whole row is both the touch target and the accessibility
 * node, reporting taps through onClick.
 */
package ui.radio

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.theme.AppColors
import app.theme.AppTypography

/** One option of a radio group: the button and its text, the whole row taking the tap. */
@Composable
fun RadioButtonItem(modifier: Modifier = Modifier, text: String, selected: Boolean, onClick: () -> Unit) {
    // Using selectable with Role.RadioButton makes the row announce itself as a radio button and
    // react to a tap anywhere within it.
    Row(
        modifier = modifier.selectable(selected = selected, onClick = onClick, role = Role.RadioButton),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onClick is null so the button takes no taps of its own and the row stays the single
        // handler.
        RadioButton(
            selected = selected,
            onClick = null,
            colors = RadioButtonDefaults.colors(selectedColor = AppColors.primary, unselectedColor = AppColors.disabled),
        )
        Text(text = text, style = AppTypography.body.copy(color = AppColors.textPrimary))
    }
}
