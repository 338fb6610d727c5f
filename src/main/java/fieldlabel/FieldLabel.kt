package fieldlabel

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.AppPalette
import app.theme.AppTypography

/** How a field's label is coloured: as the field is enabled, disabled or in error. */
enum class FieldLabelState { ENABLED, DISABLED, ERROR }

/** The label above a form field. */
@Composable
fun FieldLabel(text: String, state: FieldLabelState, modifier: Modifier = Modifier) {
    Text(
        text = text,
        style = AppTypography.description.copy(
            color = when (state) {
                FieldLabelState.ENABLED -> AppPalette.textPrimary
                FieldLabelState.DISABLED -> AppPalette.disabled
                FieldLabelState.ERROR -> AppPalette.error
            }
        ),
        modifier = modifier.testTag("FieldLabel_TEXT"),
    )
}
