package edittext

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.Visibility
import app.edittext.EditText
import app.edittext.EditTextViewData
import text.LocalizedText

/** A field that takes a tap (a picker) under its [label], with [iconRes] at its end and an info action shown as [visibility] says. */
@Composable
fun SelectEditText(
    modifier: Modifier,
    label: LocalizedText,
    iconRes: Int,
    visibility: Visibility,
    state: EditTextViewData,
    onClick: () -> Unit,
    onInfoClick: () -> Unit,
) = EditText(modifier, label, trailingIconRes = iconRes, action = visibility, state = state, onFieldClick = onClick, onActionClick = onInfoClick)
